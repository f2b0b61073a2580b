package app.common.transition;

/**
 * 列表图片与大图浏览之间共享元素的名字：第 itemPosition 条的第 index 张
 */
public class TransitionNames {

    public static String build(int itemPosition, int index) {
        return "img_" + itemPosition + "_" + index;
    }
}
