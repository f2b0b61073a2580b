/*
 * Updates and stores a feed entry's like count each time its like button's checked state flips,
 * writing through the shared RecommendHelper database manager.
 */
package com.ixrero.arrows.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.ixrero.arrows.common.utils.LogcatHelper;
import com.ixrero.arrows.dbHelper.RecommendHelper;
import com.ixrero.arrows.model.ClickZanBase;
import com.sackcentury.shinebuttonlib.ShineButton;

/**
 * 信息流点赞：点赞数加减 1 并保存到 RecommendDB（ClickZan / ClickZanClod / ClickZanFilm 三张表）。
 * record 为 null 时（还没有点赞记录）新建一条 type 类型、cid 的记录。
 */
public class LikeCheckListener implements ShineButton.OnCheckedChangeListener {

    private final TextView likeCount;
    private final Class<? extends ClickZanBase> type;
    private final int cid;
    /**
     * Starts as the row's existing record or null; after the first toggle it holds the newly
     * created record, so later toggles update that same record.
     */
    private ClickZanBase record;

    public LikeCheckListener(TextView likeCount, ClickZanBase record, Class<? extends ClickZanBase> type, int cid) {
        this.likeCount = likeCount;
        this.record = record;
        this.type = type;
        this.cid = cid;
    }

    @Override
    public void onCheckedChanged(View view, boolean checked) {
        try {
            if (record == null) {
                record = type.newInstance();
                record.setCid(cid);
                // The starting count comes from the label, so non-numeric text throws
                // NumberFormatException, which is logged and nothing is saved.
                record.setClickNum(Integer.parseInt(likeCount.getText().toString()));
            }
            // Example: label 5, a check gives 6 and isclick 1, then an uncheck gives 5 and isclick
            // 0; Math.max keeps the count from dropping below 0.
            record.setClickNum(Math.max(0, record.getClickNum() + (checked ? 1 : -1)));
            record.setIsclick(checked ? 1 : 0);
            likeCount.setText(String.valueOf(record.getClickNum()));
            RecommendHelper.getInstance().getDbManager().saveOrUpdate(record);
        } catch (Exception e) {
            LogcatHelper.getInstance().log(e);
        }
    }
}
