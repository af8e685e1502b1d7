/*
 * Holds one episode record as private fields with plain get/set pairs and no validation. It is
 * Serializable so it can travel inside a serialized BookDetailBean.DataBean episode list. Unset
 * Strings read null and unset ints read 0.
 */
package com.example.yanasar_androidx.http.response;

import java.io.Serializable;

public class EpisodeBean implements Serializable {
    private int id;
    /**
     * p_movie_id and f_movie_id are separate Strings; neither setter touches the other, so the
     * class does not keep them related.
     */
    private String p_movie_id;
    private String episode_id;
    /**
     * play_url with play_url_state and play_url_1 with play_url_state_1 form two parallel pairs.
     * Each setter writes one field, so a URL and its state drift apart if only one of them is
     * updated.
     */
    private String play_url;
    private String play_url_1;
    private String vip_price;
    private String content;
    /**
     * update_time is a String here but an int in BookBean and DataBean, so copying between them
     * needs parsing. For example, Integer.parseInt("42") gives 42, while null throws
     * NumberFormatException.
     */
    private String update_time;
    /**
     * score_price is Object, so check its runtime type before casting. price and vip_price are
     * Strings that need parsing before any arithmetic.
     */
    private Object score_price;
    private String title;
    private int pv;
    private int vip_pv;
    private int play_url_state;
    private int play_url_state_1;
    private int state;
    private String price;
    /**
     * is_vip and state are ints, so any int is accepted and unset values read 0.
     */
    private int is_vip;
    /**
     * num is an int kept apart from id; nothing here assigns or orders it.
     */
    private int num;
    private String movie_url;
    private String f_movie_id;

    public String getMovie_url() {
        return movie_url;
    }

    public void setMovie_url(String movie_url) {
        this.movie_url = movie_url;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getF_movie_id() {
        return f_movie_id;
    }

    public void setF_movie_id(String f_movie_id) {
        this.f_movie_id = f_movie_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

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

    public String getEpisode_id() {
        return episode_id;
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

    public String getVip_price() {
        return vip_price;
    }

    public void setVip_price(String vip_price) {
        this.vip_price = vip_price;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public Object getScore_price() {
        return score_price;
    }

    public void setScore_price(Object score_price) {
        this.score_price = score_price;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPv() {
        return pv;
    }

    public void setPv(int pv) {
        this.pv = pv;
    }

    public int getVip_pv() {
        return vip_pv;
    }

    public void setVip_pv(int vip_pv) {
        this.vip_pv = vip_pv;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }
}
