/*
 * Holds one record of mixed string and int fields, a boolean isCheck flag and an Object-typed
 * detail, all reached through plain getters and setters with no checks. Unlike VideoBean it does
 * not implement Serializable, so it cannot be written with Java object serialization unless that
 * is added along with every field type it holds.
 */
package com.example.yanasar_androidx.http.response;

public class VipBean {


    private int id;
    private String name;
    /**
     * price_1 and price_2 are strings while price_3 is an int, so arithmetic or comparison across
     * them needs parsing first; an unset int reads as 0 and an unset string as null.
     */
    private String price_1;
    private String price_2;
    private String day;
    private String create_date;
    private int is_continue;
    private int is_sale;
    private int sort;
    private int price_3;

    private int score;
    private int is_score;
    private int state;
    private String plan_id;
    private int free_day;
    private int home_recommend;
    private String home_recommend_price;
    /**
     * isCheck starts false in every new instance and changes only through setCheck; nothing in
     * this class ties it to the other fields.
     */
    private boolean isCheck;
    private String name_wy;

    /**
     * The boolean accessors are isCheck and setCheck rather than getIsCheck, so
     * java.beans.Introspector reports them as a property named check.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName_wy() {
        return name_wy;
    }

    public void setName_wy(String name_wy) {
        this.name_wy = name_wy;
    }

    public String getPrice_1() {
        return price_1;
    }

    public void setPrice_1(String price_1) {
        this.price_1 = price_1;
    }

    public String getPrice_2() {
        return price_2;
    }

    public void setPrice_2(String price_2) {
        this.price_2 = price_2;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public int getIs_continue() {
        return is_continue;
    }

    public void setIs_continue(int is_continue) {
        this.is_continue = is_continue;
    }

    public int getIs_sale() {
        return is_sale;
    }

    public void setIs_sale(int is_sale) {
        this.is_sale = is_sale;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getPrice_3() {
        return price_3;
    }

    public void setPrice_3(int price_3) {
        this.price_3 = price_3;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getIs_score() {
        return is_score;
    }

    public void setIs_score(int is_score) {
        this.is_score = is_score;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getPlan_id() {
        return plan_id;
    }

    public void setPlan_id(String plan_id) {
        this.plan_id = plan_id;
    }

    public int getFree_day() {
        return free_day;
    }

    public void setFree_day(int free_day) {
        this.free_day = free_day;
    }

    public int getHome_recommend() {
        return home_recommend;
    }

    public void setHome_recommend(int home_recommend) {
        this.home_recommend = home_recommend;
    }

    public String getHome_recommend_price() {
        return home_recommend_price;
    }

    public void setHome_recommend_price(String home_recommend_price) {
        this.home_recommend_price = home_recommend_price;
    }

    /**
     * detail is declared as Object, so callers must cast it to whatever concrete type it holds,
     * and a wrong cast throws ClassCastException at that point.
     */
    private Object detail;

    public Object getDetail() {
        return detail;
    }

    public void setDetail(Object detail) {
        this.detail = detail;
    }
}
