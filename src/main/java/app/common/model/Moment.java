/*
 * Data holder for one post, with a user name and a list of image URLs. Both are read only through
 * getters.
 */
package app.common.model;

import java.util.List;

/**
 * 一条带图片的动态（MomentHolder）
 */
public class Moment {

    private String userName;
    private List<String> imageUrls;

    public String getUserName() {
        return userName;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }
}
