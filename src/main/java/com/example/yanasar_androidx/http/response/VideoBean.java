/*
 * Holds one record and its nested list as plain mutable data: scalar fields for names, pictures,
 * prices, counters, flags and URLs, a list of DianshijuBean entries, and getters and setters that
 * pass values straight through. Both the outer class and DianshijuBean implement Serializable, so
 * a VideoBean and its list can be written and restored with Java object serialization as one
 * object graph. No field is computed or checked here; ints default to 0 and strings, Object fields
 * and the list to null until a setter or deserializer fills them.
 */
package com.example.yanasar_androidx.http.response;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a field makes previously serialized instances fail to deserialize with
 * InvalidClassException.
 */
public class VideoBean implements Serializable {

    /**
     * id is an int while movie_id is a String; they are separate fields and nothing here keeps
     * them in step.
     */
    private int id;
    private String name;
    private String type;
    /**
     * movie_pic_h and movie_pic_w are independent strings; neither getter falls back to the other
     * when one is null.
     */
    private String movie_pic_h;
    private String movie_pic_w;
    private String movie_id;
    private String movie_director;
    private String countries;
    private String score;
    private String detail;
    private String author_name;
    /**
     * price, vip_price and score_price are ints here, whereas DianshijuBean holds price and
     * vip_price as strings; an unset price reads as 0, which cannot be told apart from a real 0.
     */
    private int price;
    private int vip_price;
    private int score_price;
    /**
     * episode_sum, create_admin and column_name are typed Object, so whatever they hold must
     * itself be Serializable at runtime or writing this bean throws NotSerializableException;
     * callers must also cast them before use.
     */
    private Object episode_sum;
    /**
     * create_time and update_time are ints, so they can hold at most 2147483647
     * (Integer.MAX_VALUE).
     */
    private int create_time;
    private int update_time;
    private Object create_admin;
    private String audit_admin;
    private int column_id;
    private String content_type;
    private Object column_name;
    private int recommend_state;
    private int audit_state;
    private String movie_actor;
    private int sort;
    private int url_type;
    /**
     * movie_url, url_type, url_type_state and tencent_id form one group, and the fields with a _1
     * suffix form a parallel group; each has its own accessors and nothing here picks between
     * them.
     */
    private String movie_url;
    private String tencent_id;
    private int free_minutes;
    private int auth_time;
    private int pv_num;
    private int share_num;
    private int collection_num;
    private int column_fid;
    /**
     * Flags such as is_vip_movie, is_free_movie and is_danpian_movie are ints rather than
     * booleans; this class does not limit them to 0 and 1, so callers decide how other values
     * count.
     */
    private int is_vip_movie;
    private int pv_num_vip;
    private int jump_type;
    private String jump_appid;
    private String jump_url;
    private int is_free_movie;
    private String mingcheng;
    private String daoyan;
    private int episode_num;
    private int is_danpian_movie;
    private int tuijiandianying;
    private int url_type_state;
    private int url_type_1;
    private String movie_url_1;
    private String tencent_id_1;
    private int url_type_state_1;
    private String full_movie_url;
    private String duanshipin_url;
    private int paystate;
    /**
     * Typed only as List, so for serialization the list object assigned here must itself be a
     * Serializable implementation such as ArrayList.
     */
    private List<DianshijuBean> dianshiju;
    /**
     * showDetail and is_vip are plain ints that default to 0 when never set, the same as an
     * explicit 0.
     */
    private int showDetail;
    private int is_vip;

    public List<DianshijuBean> getDianshiju() {
        return dianshiju;
    }

    /**
     * Keeps the caller's list reference, so edits to that list afterwards also change what
     * getDianshiju returns and what gets serialized.
     */
    public void setDianshiju(List<DianshijuBean> dianshiju) {
        this.dianshiju = dianshiju;
    }

    public String getMingcheng() {
        return mingcheng;
    }

    public void setMingcheng(String mingcheng) {
        this.mingcheng = mingcheng;
    }

    public String getDaoyan() {
        return daoyan;
    }

    public void setDaoyan(String daoyan) {
        this.daoyan = daoyan;
    }

    /**
     * getpaystate and setpaystate keep a lower-case p after get and set, so callers must use
     * exactly that spelling; java.beans.Introspector still maps them to a property named paystate.
     */
    public int getpaystate() {
        return paystate;
    }

    public void setpaystate(int paystate) {
        this.paystate = paystate;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMovie_pic_h() {
        return movie_pic_h;
    }

    public void setMovie_pic_h(String movie_pic_h) {
        this.movie_pic_h = movie_pic_h;
    }

    public String getMovie_pic_w() {
        return movie_pic_w;
    }

    public void setMovie_pic_w(String movie_pic_w) {
        this.movie_pic_w = movie_pic_w;
    }

    public String getMovie_id() {
        return movie_id;
    }

    public void setMovie_id(String movie_id) {
        this.movie_id = movie_id;
    }

    public String getMovie_director() {
        return movie_director;
    }

    public void setMovie_director(String movie_director) {
        this.movie_director = movie_director;
    }

    public String getCountries() {
        return countries;
    }

    public void setCountries(String countries) {
        this.countries = countries;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getVip_price() {
        return vip_price;
    }

    public void setVip_price(int vip_price) {
        this.vip_price = vip_price;
    }

    public int getScore_price() {
        return score_price;
    }

    public void setScore_price(int score_price) {
        this.score_price = score_price;
    }

    /**
     * Returns the raw Object; its runtime type depends on whatever was stored, so check with
     * instanceof before casting to avoid ClassCastException.
     */
    public Object getEpisode_sum() {
        return episode_sum;
    }

    public void setEpisode_sum(Object episode_sum) {
        this.episode_sum = episode_sum;
    }

    public int getCreate_time() {
        return create_time;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public int getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(int update_time) {
        this.update_time = update_time;
    }

    public Object getCreate_admin() {
        return create_admin;
    }

    public void setCreate_admin(Object create_admin) {
        this.create_admin = create_admin;
    }

    public String getAudit_admin() {
        return audit_admin;
    }

    public void setAudit_admin(String audit_admin) {
        this.audit_admin = audit_admin;
    }

    public int getColumn_id() {
        return column_id;
    }

    public void setColumn_id(int column_id) {
        this.column_id = column_id;
    }

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public Object getColumn_name() {
        return column_name;
    }

    public void setColumn_name(Object column_name) {
        this.column_name = column_name;
    }

    public int getRecommend_state() {
        return recommend_state;
    }

    public void setRecommend_state(int recommend_state) {
        this.recommend_state = recommend_state;
    }

    public int getAudit_state() {
        return audit_state;
    }

    public void setAudit_state(int audit_state) {
        this.audit_state = audit_state;
    }

    public String getMovie_actor() {
        return movie_actor;
    }

    public void setMovie_actor(String movie_actor) {
        this.movie_actor = movie_actor;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getUrl_type() {
        return url_type;
    }

    public void setUrl_type(int url_type) {
        this.url_type = url_type;
    }

    public String getMovie_url() {
        return movie_url;
    }

    public void setMovie_url(String movie_url) {
        this.movie_url = movie_url;
    }

    public String getTencent_id() {
        return tencent_id;
    }

    public void setTencent_id(String tencent_id) {
        this.tencent_id = tencent_id;
    }

    public int getFree_minutes() {
        return free_minutes;
    }

    public void setFree_minutes(int free_minutes) {
        this.free_minutes = free_minutes;
    }

    public int getAuth_time() {
        return auth_time;
    }

    public void setAuth_time(int auth_time) {
        this.auth_time = auth_time;
    }

    public int getPv_num() {
        return pv_num;
    }

    public void setPv_num(int pv_num) {
        this.pv_num = pv_num;
    }

    public int getShare_num() {
        return share_num;
    }

    public void setShare_num(int share_num) {
        this.share_num = share_num;
    }

    public int getCollection_num() {
        return collection_num;
    }

    public void setCollection_num(int collection_num) {
        this.collection_num = collection_num;
    }

    public int getColumn_fid() {
        return column_fid;
    }

    public void setColumn_fid(int column_fid) {
        this.column_fid = column_fid;
    }

    public int getIs_vip_movie() {
        return is_vip_movie;
    }

    public void setIs_vip_movie(int is_vip_movie) {
        this.is_vip_movie = is_vip_movie;
    }

    public int getPv_num_vip() {
        return pv_num_vip;
    }

    public void setPv_num_vip(int pv_num_vip) {
        this.pv_num_vip = pv_num_vip;
    }

    public int getJump_type() {
        return jump_type;
    }

    public void setJump_type(int jump_type) {
        this.jump_type = jump_type;
    }

    public String getJump_appid() {
        return jump_appid;
    }

    public void setJump_appid(String jump_appid) {
        this.jump_appid = jump_appid;
    }

    public String getJump_url() {
        return jump_url;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public int getIs_free_movie() {
        return is_free_movie;
    }

    public void setIs_free_movie(int is_free_movie) {
        this.is_free_movie = is_free_movie;
    }

    public int getEpisode_num() {
        return episode_num;
    }

    public void setEpisode_num(int episode_num) {
        this.episode_num = episode_num;
    }

    public int getIs_danpian_movie() {
        return is_danpian_movie;
    }

    public void setIs_danpian_movie(int is_danpian_movie) {
        this.is_danpian_movie = is_danpian_movie;
    }

    public int getTuijiandianying() {
        return tuijiandianying;
    }

    public void setTuijiandianying(int tuijiandianying) {
        this.tuijiandianying = tuijiandianying;
    }

    public int getUrl_type_state() {
        return url_type_state;
    }

    public void setUrl_type_state(int url_type_state) {
        this.url_type_state = url_type_state;
    }

    public int getUrl_type_1() {
        return url_type_1;
    }

    public void setUrl_type_1(int url_type_1) {
        this.url_type_1 = url_type_1;
    }

    public String getMovie_url_1() {
        return movie_url_1;
    }

    public void setMovie_url_1(String movie_url_1) {
        this.movie_url_1 = movie_url_1;
    }

    public String getTencent_id_1() {
        return tencent_id_1;
    }

    public void setTencent_id_1(String tencent_id_1) {
        this.tencent_id_1 = tencent_id_1;
    }

    public int getUrl_type_state_1() {
        return url_type_state_1;
    }

    public void setUrl_type_state_1(int url_type_state_1) {
        this.url_type_state_1 = url_type_state_1;
    }

    public String getFull_movie_url() {
        return full_movie_url;
    }

    public void setFull_movie_url(String full_movie_url) {
        this.full_movie_url = full_movie_url;
    }

    public String getDuanshipin_url() {
        return duanshipin_url;
    }

    public void setDuanshipin_url(String duanshipin_url) {
        this.duanshipin_url = duanshipin_url;
    }

    public int getShowDetail() {
        return showDetail;
    }

    public void setShowDetail(int showDetail) {
        this.showDetail = showDetail;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    /**
     * Static nested, so an instance carries no hidden reference to a VideoBean and can be created
     * and serialized alone; it implements Serializable itself because VideoBean's list holds these
     * entries and every object in a serialized graph must be serializable. It also lacks a
     * serialVersionUID, so changing its fields breaks stored forms just as for the outer class.
     */
    public static class DianshijuBean implements Serializable {

        /**
         * vip_price and price are strings here, unlike the int prices on VideoBean, so numeric use
         * needs parsing, and a non-numeric value makes Integer.parseInt throw
         * NumberFormatException.
         */
        private String vip_price;
        private int update_time;
        private String episode_id;
        private String price;
        private int id;
        private int is_vip;
        /**
         * p_movie_id is a String while VideoBean's id is an int, so comparing them needs a
         * conversion on one side.
         */
        private String p_movie_id;
        private int paystate;
        /**
         * play_url and play_url_1 each pair with their own int, play_url_state and
         * play_url_state_1; all four are stored independently and none is derived from another.
         */
        private String play_url;
        private String play_url_1;
        private int play_url_state;
        private int play_url_state_1;
        private int score_price;
        /**
         * state is a separate int from both play_url_state fields and from paystate; all of them
         * default to 0.
         */
        private int state;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getP_movie_id() {
            return p_movie_id;
        }

        public void setP_movie_id(String p_movie_id) {
            this.p_movie_id = p_movie_id;
        }

        /**
         * Uses the same lower-case paystate accessor spelling as the outer class, so one call
         * shape serves both levels.
         */
        public void setpaystate(int paystate) {
            this.paystate = paystate;
        }

        public String getEpisode_id() {
            return episode_id;
        }

        public int getpaystate() {
            return paystate;
        }

        public void setEpisode_id(String episode_id) {
            this.episode_id = episode_id;
        }

        public String getPlay_url() {
            return play_url;
        }

        public void setPlay_url(String play_url) {
            this.play_url = play_url;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getVip_price() {
            return vip_price;
        }

        public void setVip_price(String vip_price) {
            this.vip_price = vip_price;
        }

        public int getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(int update_time) {
            this.update_time = update_time;
        }

        public int getScore_price() {
            return score_price;
        }

        public void setScore_price(int score_price) {
            this.score_price = score_price;
        }

        public String getPlay_url_1() {
            return play_url_1;
        }

        public void setPlay_url_1(String play_url_1) {
            this.play_url_1 = play_url_1;
        }

        public int getPlay_url_state() {
            return play_url_state;
        }

        public void setPlay_url_state(int play_url_state) {
            this.play_url_state = play_url_state;
        }

        public int getPlay_url_state_1() {
            return play_url_state_1;
        }

        public void setPlay_url_state_1(int play_url_state_1) {
            this.play_url_state_1 = play_url_state_1;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        /**
         * Shares the is_vip name with the outer class but is a separate field per entry; setting
         * one never changes the other.
         */
        public int getIs_vip() {
            return is_vip;
        }

        public void setIs_vip(int is_vip) {
            this.is_vip = is_vip;
        }
    }
}
