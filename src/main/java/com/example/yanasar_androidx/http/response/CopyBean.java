package com.example.yanasar_androidx.http.response;

/**
 * Local category tab. id is the tab's display state (0 selected, 1 and 2 beside it, 3 other),
 * column_id the sub-category it loads.
 */
public class CopyBean {
    private int id;
    private String name;
    private int column_id;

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

    public int getColumn_id() {
        return column_id;
    }

    public void setColumn_id(int column_id) {
        this.column_id = column_id;
    }
}
