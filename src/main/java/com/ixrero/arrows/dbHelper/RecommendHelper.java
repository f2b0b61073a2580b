/*
 * Configures the xUtils database RecommendDB and provides save, update, delete and lookup for
 * ClickZan records. The configuration is built once in the private constructor and passed to
 * x.getDb on each getDbManager call; ClodHelper and FilmHelper call getDbManager too, so all three
 * record types are stored in this one database. addRecommend saves only when no row with the same
 * Cid exists. Each method prints and swallows its exceptions, returning null from lookups when
 * they fail.
 */
package com.ixrero.arrows.dbHelper;

import android.util.Log;

import com.ixrero.arrows.model.ClickZan;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.Selector;
import org.xutils.db.table.TableEntity;
import org.xutils.x;

public class RecommendHelper {

	DbManager.DaoConfig m_daoConfig;
	private RecommendHelper() {
		m_daoConfig = new DbManager.DaoConfig()
				.setDbName("RecommendDB")
				.setDbVersion(1)
				.setDbOpenListener(new DbManager.DbOpenListener() {
					@Override
					public void onDbOpened(DbManager db) {
						// Write-ahead logging lets reads go on while a write is in progress.
						db.getDatabase().enableWriteAheadLogging();
					}
				})
				.setDbUpgradeListener(new DbManager.DbUpgradeListener() {
					@Override
					public void onUpgrade(DbManager db, int oldVersion, int newVersion) {

					}
				})
				.setTableCreateListener(new DbManager.TableCreateListener() {
					@Override
					public void onTableCreated(DbManager db, TableEntity<?> table) {
						Log.i("JAVA", "onTableCreated：" + table.getName());
					}
				});
	}

	public static RecommendHelper getInstance() {

		return RecommendHelper.SingleHolder.instance;
	}

	private static class SingleHolder {
		private static RecommendHelper instance = new RecommendHelper();
	}

	public DbManager getDbManager() {
		// Uses the same configuration and database name on every call, so every helper that calls
		// this works on the same RecommendDB file.
		return x.getDb(m_daoConfig);
	}

	public void addRecommend(ClickZan vo) {
		// The lookup returns null on failure as well, in which case the save is still tried.
		ClickZan clickzan = getClickZanByCid(vo.getCid());
		if (clickzan == null) {
			try {
				getDbManager().save(vo);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void updateRecommend(ClickZan vo) {
		try {
			// Only clickNum and isclick are written back; other fields of vo are left as stored.
			getDbManager().update(vo, "clickNum", "isclick");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void deleteRecommend(int id) {
		try {
			getDbManager().deleteById(ClickZan.class, id);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void deleteTable() {
		try {
			// Drops the ClickZan table, not just its rows.
			getDbManager().dropTable(ClickZan.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public ClickZan getClickZan(Integer id) {
		ClickZan clickzan = null;
		try {
			Selector<ClickZan> state = getDbManager().selector(ClickZan.class).where("id", "=", id);
			clickzan = state.findFirst();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return clickzan;
	}

	public ClickZan getClickZanByCid(Integer Cid) {
		ClickZan clickzan = null;
		try {
			Selector<ClickZan> state = getDbManager().selector(ClickZan.class).where("Cid", "=", Cid);
			clickzan = state.findFirst();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return clickzan;
	}

	public List<ClickZan> getAllClick() {
		List<ClickZan> list = null;
		try {
			Selector<ClickZan> state = getDbManager().selector(ClickZan.class);
			list = state.findAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null, not an empty list, when the query throws.
		return list;
	}
}
