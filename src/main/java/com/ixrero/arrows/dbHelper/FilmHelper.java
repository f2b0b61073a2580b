/*
 * Saves, updates, deletes and looks up ClickZanFilm records in RecommendDB, using the DbManager
 * that RecommendHelper configures and shares with ClodHelper. addFilm saves a record only when a
 * lookup by Cid finds no existing row, which keeps one row per Cid for writes made through it.
 * Failures are printed and swallowed inside each method, so callers get no exception, only an
 * unchanged table or a null result.
 */
package com.ixrero.arrows.dbHelper;

import com.ixrero.arrows.model.ClickZanFilm;

import java.util.List;

import org.xutils.db.Selector;

public class FilmHelper {

    private FilmHelper() {
    }

    /**
     * The instance is created on the first call through the nested holder class and reused
     * afterwards.
     */
    public static FilmHelper getInstance() {

        return SingleHolder.instance;
    }

    private static class SingleHolder {
        private static FilmHelper instance = new FilmHelper();
    }

    public void addFilm(ClickZanFilm vo) {
        // The lookup also returns null when it throws, so a save is still attempted then.
        ClickZanFilm clickzan = getClickZanByCid(vo.getCid());
        if (clickzan == null) {
            try {
                RecommendHelper.getInstance().getDbManager().save(vo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void updateFilm(ClickZanFilm vo) {
        try {
            // Writes just the clickNum and isclick columns; other changed fields of vo stay
            // unsaved.
            RecommendHelper.getInstance().getDbManager().update(vo, "clickNum", "isclick");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void deleteFilm(int id) {
        try {
            RecommendHelper.getInstance().getDbManager().deleteById(ClickZanFilm.class, id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteTable() {
        try {
            // Removes the ClickZanFilm table itself, not only its rows.
            RecommendHelper.getInstance().getDbManager().dropTable(ClickZanFilm.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ClickZanFilm getClickZan(Integer id) {
        ClickZanFilm clickzan = null;
        try {
            Selector<ClickZanFilm> state = RecommendHelper.getInstance().getDbManager().selector(ClickZanFilm.class).where("id", "=", id);
            clickzan = state.findFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return clickzan;
    }

    public ClickZanFilm getClickZanByCid(Integer Cid) {
        ClickZanFilm clickzan = null;
        try {
            Selector<ClickZanFilm> state = RecommendHelper.getInstance().getDbManager().selector(ClickZanFilm.class).where("Cid", "=", Cid);
            // First row whose Cid matches, or null when none does or the query throws.
            clickzan = state.findFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return clickzan;
    }

    public List<ClickZanFilm> getAllClick() {
        List<ClickZanFilm> list = null;
        try {
            Selector<ClickZanFilm> state = RecommendHelper.getInstance().getDbManager().selector(ClickZanFilm.class);
            list = state.findAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null, not an empty list, if the query throws.
        return list;
    }
}
