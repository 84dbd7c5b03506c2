/*
 * Keeps one greenDAO DaoMaster and DaoSession per id in a static map, so callers with the same id
 * share one writable database. getInstance takes the id from the current project and opens the
 * database on first use. The accessors then return the master, the current session or the
 * QrOffLine DAO.
 */
package cn.velravo.webexpo.butler;

import android.pattern.util.LogUtil;
import android.pattern.util.Utility;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.butler.model.ProjectLocal;
import cn.velravo.webexpo.butler.model.gen.DaoMaster;
import cn.velravo.webexpo.butler.model.gen.DaoSession;
import cn.velravo.webexpo.butler.model.gen.QrOffLineDao;

import java.util.HashMap;

public class GreenDaoManager {

  private DaoMaster mDaoMaster;
  private DaoSession mDaoSession;

  private static HashMap<String, GreenDaoManager> mInstanceMap = new HashMap<>();

  private GreenDaoManager(String social_id) {
    // The database name joins the package name, the id, the current company id and a fixed suffix.
    DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(WebExpoApplication.getInstance(), Utility.getPackageName(WebExpoApplication.getInstance()) + "_" + social_id + "_" + MainTabActivity.sCompanyId + "_QR-upload-db", null);
    LogUtil.d("devuser GreenDaoManager name:" + Utility.getPackageName(WebExpoApplication.getInstance()) + "_" + social_id + "_" + MainTabActivity.sCompanyId + "_QR-upload-db");
    mDaoMaster = new DaoMaster(helper.getWritableDatabase());
    mDaoSession = mDaoMaster.newSession();
  }

  public static GreenDaoManager getInstance() {
    ProjectLocal mProject = MainTabActivity.getCurrentProject();
    WebExpoApplication.getInstance().getResources().getString(R.string.app_name);
    // Uses the project's social_id, or the company id as text when no project is current.
    String id = mProject != null ? mProject.social_id : "" + MainTabActivity.sCompanyId;
    LogUtil.d("devuser GreenDaoManager id:" + id);
    GreenDaoManager instance = mInstanceMap.get(id);
    if (instance == null) {
      instance = new GreenDaoManager(id);
      mInstanceMap.put(id, instance);
    }
    return instance;
  }

  //获取Master对象
  public DaoMaster getMaster() {
    return mDaoMaster;
  }

  //获取Session对象
  public DaoSession getSession() {
    return mDaoSession;
  }

  public QrOffLineDao getQrOfflineDao() {
    return mDaoSession.getQrOffLineDao();
  }

  public DaoSession getNewSession() {
    // Replaces the stored session, so later getSession and getQrOfflineDao calls use the new one.
    mDaoSession = mDaoMaster.newSession();
    return mDaoSession;
  }
}
