/*
 * Saves, updates, deletes and looks up ClickZanClod records through the xUtils DbManager owned by
 * RecommendHelper, so they sit in the same RecommendDB database as the ClickZan and ClickZanFilm
 * records. addRecommend first looks for a row with the same Cid and saves only when none is found,
 * so repeated calls with one Cid save once. Every method catches and prints its own exceptions, so
 * a caller sees a failure only as a missing change or a null result.
 */
package com.ixrero.arrows.dbHelper;

import com.ixrero.arrows.model.ClickZanClod;

import java.util.List;

import org.xutils.db.Selector;

public class ClodHelper {

    private ClodHelper() {
    }

    /**
     * Holder idiom: the instance is made on the first call, and Java's class initialisation makes
     * sure it is made once.
     */
    public static ClodHelper getInstance() {

        return SingleHolder.instance;
    }

    private static class SingleHolder {
        private static ClodHelper instance = new ClodHelper();
    }

    public void addRecommend(ClickZanClod vo) {
        // A failed lookup also returns null, so a save is still attempted in that case.
        ClickZanClod clickzan = getClickZanClodByCid(vo.getCid());
        if (clickzan == null) {
            try {
                RecommendHelper.getInstance().getDbManager().save(vo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void updateRecommend(ClickZanClod vo) {
        try {
            // Only the clickNum and isclick columns are written; any other changed field of vo is
            // not saved.
            RecommendHelper.getInstance().getDbManager().update(vo, "clickNum", "isclick");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void deleteRecommend(int id) {
        try {
            RecommendHelper.getInstance().getDbManager().deleteById(ClickZanClod.class, id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteTable() {
        try {
            // Drops the whole ClickZanClod table, not just its rows.
            RecommendHelper.getInstance().getDbManager().dropTable(ClickZanClod.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ClickZanClod getClickZanClod(Integer id) {
        ClickZanClod clickzan = null;
        try {
            Selector<ClickZanClod> state = RecommendHelper.getInstance().getDbManager().selector(ClickZanClod.class).where("id", "=", id);
            clickzan = state.findFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return clickzan;
    }

    public ClickZanClod getClickZanClodByCid(Integer Cid) {
        ClickZanClod clickzan = null;
        try {
            // First matching row, or null when none matches or the query throws.
            Selector<ClickZanClod> state = RecommendHelper.getInstance().getDbManager().selector(ClickZanClod.class).where("Cid", "=", Cid);
            clickzan = state.findFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return clickzan;
    }

    public List<ClickZanClod> getAllClick() {
        List<ClickZanClod> list = null;
        try {
            Selector<ClickZanClod> state = RecommendHelper.getInstance().getDbManager().selector(ClickZanClod.class);
            list = state.findAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null rather than an empty list when the query throws.
        return list;
    }
}
