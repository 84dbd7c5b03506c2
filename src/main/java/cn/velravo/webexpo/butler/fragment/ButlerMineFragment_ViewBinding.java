/*
 * Copies fifty-one views from an inflated fragment layout into ButlerMineFragment's fields, and
 * clears them again when the view goes away. The constructor lets the base binding fill the
 * inherited fields first, then looks up each view by its resource id. The binding keeps the
 * fragment in target until unbind(). unbind() nulls this class's fields and then calls the base
 * unbind, the reverse of the constructor's order. Each binding object supports exactly one
 * unbind() call.
 */
package cn.velravo.webexpo.butler.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.fragment.BaseMineFragment_ViewBinding;

public class ButlerMineFragment_ViewBinding extends BaseMineFragment_ViewBinding {
  /**
   * Holds the bound fragment from the constructor until unbind(); a null value is the marker that
   * the bindings were already cleared.
   */
  private ButlerMineFragment target;

  public ButlerMineFragment_ViewBinding(ButlerMineFragment target, View source) {
    // The base binding runs before any field below is set, so inherited fields are in place by the
    // time this constructor assigns its own.
    super(target, source);

    this.target = target;

    // Each lookup is required: if the id is not in the layout, or the view cannot be cast to the
    // given class, ButterKnife throws an IllegalStateException. The quoted description names the
    // field in that exception's message, so a layout change that drops one of these ids fails here
    // when the view is bound.
    target.tvSigninNow = Utils.findRequiredViewAsType(source, R.id.tv_signin_now, "field 'tvSigninNow'", Button.class);
    target.llNotSigninContainer = Utils.findRequiredViewAsType(source, R.id.ll_not_signin_container, "field 'llNotSigninContainer'", LinearLayout.class);
    // The profile row is bound as a LinearLayout, so the layout must use that class or a subclass
    // of it for this id.
    target.myProfile = Utils.findRequiredViewAsType(source, R.id.my_profile, "field 'myProfile'", LinearLayout.class);
    target.myBusinessCircle = Utils.findRequiredViewAsType(source, R.id.my_business_circle, "field 'myBusinessCircle'", TextView.class);
    // The field name tvBindViewWebexpoAccount is bound to the id tv_bind_webexpo_account, so the
    // field and id names differ; search by id when tracing this view in the layout.
    target.tvBindViewWebexpoAccount = Utils.findRequiredViewAsType(source, R.id.tv_bind_webexpo_account, "field 'tvBindViewWebexpoAccount'", TextView.class);
    target.tvWebexpoAccount = Utils.findRequiredViewAsType(source, R.id.tv_webexpo_account, "field 'tvWebexpoAccount'", TextView.class);
    // Each switchable setting binds a label, a current-value text, a clickable frame and an outer
    // row. Project, schedule, subschedule, checkpoint and version all follow this pattern.
    target.tvProjectSwitch = Utils.findRequiredViewAsType(source, R.id.tv_project_switch, "field 'tvProjectSwitch'", TextView.class);
    target.tvCurrentProject = Utils.findRequiredViewAsType(source, R.id.tv_current_project, "field 'tvCurrentProject'", TextView.class);
    // Unlike the sibling frames, this container is bound as a plain ViewGroup, so any container
    // class in the layout satisfies it.
    target.flProjectSwitchContainer = Utils.findRequiredViewAsType(source, R.id.fl_project_switch_container, "field 'flProjectSwitchContainer'", ViewGroup.class);
    // The offline-cache entry pairs a title with a count text inside the scan-cache frame and row.
    target.tvOfflineCache = Utils.findRequiredViewAsType(source, R.id.tv_offline_cache, "field 'tvOfflineCache'", TextView.class);
    target.tvCacheCount = Utils.findRequiredViewAsType(source, R.id.tv_cache_count, "field 'tvCacheCount'", TextView.class);
    target.flScanCacheContainer = Utils.findRequiredViewAsType(source, R.id.fl_scan_cache_container, "field 'flScanCacheContainer'", FrameLayout.class);
    // These outer rows are bound separately from the frames inside them, so the fragment can show
    // or hide a whole section and still reach its inner views.
    target.llBusinessCircleContainer = Utils.findRequiredViewAsType(source, R.id.ll_business_circle_container, "field 'llBusinessCircleContainer'", LinearLayout.class);
    target.llWebexpoAccountContainer = Utils.findRequiredViewAsType(source, R.id.ll_webexpo_account_container, "field 'llWebexpoAccountContainer'", LinearLayout.class);
    target.llProjectSwitchContainer = Utils.findRequiredViewAsType(source, R.id.ll_project_switch_container, "field 'llProjectSwitchContainer'", LinearLayout.class);
    target.llScanCacheContainer = Utils.findRequiredViewAsType(source, R.id.ll_scan_cache_container, "field 'llScanCacheContainer'", LinearLayout.class);
    target.llScheduleSwitchContainer = Utils.findRequiredViewAsType(source, R.id.ll_schedule_switch_container, "field 'llScheduleSwitchContainer'", LinearLayout.class);
    target.tvScheduleSwitch = Utils.findRequiredViewAsType(source, R.id.tv_schedule_switch, "field 'tvScheduleSwitch'", TextView.class);
    target.tvCurrentSchedule = Utils.findRequiredViewAsType(source, R.id.tv_current_schedule, "field 'tvCurrentSchedule'", TextView.class);
    target.flScheduleSwitchContainer = Utils.findRequiredViewAsType(source, R.id.fl_schedule_switch_container, "field 'flScheduleSwitchContainer'", FrameLayout.class);
    // Feedback, robot, log, agreement and privacy entries bind only a text and its row, with no
    // current-value view.
    target.tvFeedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'tvFeedback'", TextView.class);
    target.llFeedbackContainer = Utils.findRequiredViewAsType(source, R.id.ll_feedback_container, "field 'llFeedbackContainer'", LinearLayout.class);
    target.tvSubscheduleSwitch = Utils.findRequiredViewAsType(source, R.id.tv_subschedule_switch, "field 'tvSubscheduleSwitch'", TextView.class);
    target.tvCurrentSubschedule = Utils.findRequiredViewAsType(source, R.id.tv_current_subschedule, "field 'tvCurrentSubschedule'", TextView.class);
    target.flSubscheduleSwitchContainer = Utils.findRequiredViewAsType(source, R.id.fl_subschedule_switch_container, "field 'flSubscheduleSwitchContainer'", FrameLayout.class);
    target.llSubscheduleSwitchContainer = Utils.findRequiredViewAsType(source, R.id.ll_subschedule_switch_container, "field 'llSubscheduleSwitchContainer'", LinearLayout.class);
    target.tvCheckpointSwitch = Utils.findRequiredViewAsType(source, R.id.tv_checkpoint_switch, "field 'tvCheckpointSwitch'", TextView.class);
    target.tvCurrentCheckpoint = Utils.findRequiredViewAsType(source, R.id.tv_current_checkpoint, "field 'tvCurrentCheckpoint'", TextView.class);
    target.flCheckpointContainer = Utils.findRequiredViewAsType(source, R.id.fl_checkpoint_container, "field 'flCheckpointContainer'", FrameLayout.class);
    target.llCheckpointContainer = Utils.findRequiredViewAsType(source, R.id.ll_checkpoint_container, "field 'llCheckpointContainer'", LinearLayout.class);
    target.tvVersionSwitch = Utils.findRequiredViewAsType(source, R.id.tv_version_switch, "field 'tvVersionSwitch'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.flVersionContainer = Utils.findRequiredViewAsType(source, R.id.fl_version_container, "field 'flVersionContainer'", FrameLayout.class);
    target.llVersionContainer = Utils.findRequiredViewAsType(source, R.id.ll_version_container, "field 'llVersionContainer'", LinearLayout.class);
    target.tvRobot = Utils.findRequiredViewAsType(source, R.id.tv_robot, "field 'tvRobot'", TextView.class);
    target.llRobotContainer = Utils.findRequiredViewAsType(source, R.id.ll_robot_container, "field 'llRobotContainer'", LinearLayout.class);
    // ll_basic_container is bound as a single LinearLayout so a whole group of rows can be handled
    // at once.
    target.llBasicContainer = Utils.findRequiredViewAsType(source, R.id.ll_basic_container, "field 'llBasicContainer'", LinearLayout.class);
    target.tvLog = Utils.findRequiredViewAsType(source, R.id.tv_log, "field 'tvLog'", TextView.class);
    target.llLog = Utils.findRequiredViewAsType(source, R.id.ll_log, "field 'llLog'", LinearLayout.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    target.llAgreement = Utils.findRequiredViewAsType(source, R.id.ll_agreement, "field 'llAgreement'", LinearLayout.class);
    target.tvPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'tvPrivacy'", TextView.class);
    target.llPrivacy = Utils.findRequiredViewAsType(source, R.id.ll_privacy, "field 'llPrivacy'", LinearLayout.class);
    // The customer statistics come as row-and-text pairs for the total, daily, weekly and monthly
    // figures.
    target.llTotalCustomer = Utils.findRequiredViewAsType(source, R.id.ll_total_customer, "field 'llTotalCustomer'", LinearLayout.class);
    target.tvTotalCustomer = Utils.findRequiredViewAsType(source, R.id.tv_total_customer, "field 'tvTotalCustomer'", TextView.class);
    target.llDayIncrease = Utils.findRequiredViewAsType(source, R.id.ll_day_increase, "field 'llDayIncrease'", LinearLayout.class);
    target.tvDayIncrease = Utils.findRequiredViewAsType(source, R.id.tv_day_increase, "field 'tvDayIncrease'", TextView.class);
    target.llWeekIncrease = Utils.findRequiredViewAsType(source, R.id.ll_week_increase, "field 'llWeekIncrease'", LinearLayout.class);
    target.tvWeekIncrease = Utils.findRequiredViewAsType(source, R.id.tv_week_increase, "field 'tvWeekIncrease'", TextView.class);
    target.llMonthIncrease = Utils.findRequiredViewAsType(source, R.id.ll_month_increase, "field 'llMonthIncrease'", LinearLayout.class);
    target.tvMonthIncrease = Utils.findRequiredViewAsType(source, R.id.tv_month_increase, "field 'tvMonthIncrease'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies the field into a local so the fields can still be cleared after the member reference
    // is nulled.
    ButlerMineFragment target = this.target;
    // A second unbind() throws rather than passing silently, because the first call already nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields means any later call fails at the check above,
    // even if the clearing below stops partway.
    this.target = null;

    // Clearing every reference stops the fragment from holding views after its view hierarchy is
    // gone. Fragment code that reads these fields after this point gets null.
    target.tvSigninNow = null;
    target.llNotSigninContainer = null;
    target.myProfile = null;
    target.myBusinessCircle = null;
    target.tvBindViewWebexpoAccount = null;
    target.tvWebexpoAccount = null;
    target.tvProjectSwitch = null;
    target.tvCurrentProject = null;
    target.flProjectSwitchContainer = null;
    target.tvOfflineCache = null;
    target.tvCacheCount = null;
    target.flScanCacheContainer = null;
    target.llBusinessCircleContainer = null;
    target.llWebexpoAccountContainer = null;
    target.llProjectSwitchContainer = null;
    target.llScanCacheContainer = null;
    target.llScheduleSwitchContainer = null;
    target.tvScheduleSwitch = null;
    target.tvCurrentSchedule = null;
    target.flScheduleSwitchContainer = null;
    target.tvFeedback = null;
    target.llFeedbackContainer = null;
    target.tvSubscheduleSwitch = null;
    target.tvCurrentSubschedule = null;
    target.flSubscheduleSwitchContainer = null;
    target.llSubscheduleSwitchContainer = null;
    target.tvCheckpointSwitch = null;
    target.tvCurrentCheckpoint = null;
    target.flCheckpointContainer = null;
    target.llCheckpointContainer = null;
    target.tvVersionSwitch = null;
    target.tvVersion = null;
    target.flVersionContainer = null;
    target.llVersionContainer = null;
    target.tvRobot = null;
    target.llRobotContainer = null;
    target.llBasicContainer = null;
    target.tvLog = null;
    target.llLog = null;
    target.tvAgreement = null;
    target.llAgreement = null;
    target.tvPrivacy = null;
    target.llPrivacy = null;
    target.llTotalCustomer = null;
    target.tvTotalCustomer = null;
    target.llDayIncrease = null;
    target.tvDayIncrease = null;
    target.llWeekIncrease = null;
    target.tvWeekIncrease = null;
    target.llMonthIncrease = null;
    target.tvMonthIncrease = null;

    // The base unbind runs last, mirroring the constructor, which bound the base fields first.
    super.unbind();
  }
}
