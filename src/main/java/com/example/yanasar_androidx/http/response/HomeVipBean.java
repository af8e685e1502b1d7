package com.example.yanasar_androidx.http.response;

/**
 * VIP promotion popup: price is shown after a currency sign, image is an absolute URL.
 */
public class HomeVipBean {
    private String price;
    private String image;

    public String getPrice() {
        return price;
    }

    public String getImage() {
        return image;
    }
}
