package cn.velravo.webexpo.robot;

import android.os.Bundle;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.WebExpoActivity;

/**
 * Placeholder for the robot (chat-bot) service screen opened from the butler "Mine" page. The
 * robot service itself is an outside service that is not rebuilt; this screen only says so.
 */
public class RobotServiceActivity extends WebExpoActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_robot_service);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("机器人服务");
        ((TextView) findViewById(R.id.tv_robot_notice)).setText("机器人服务暂不可用");
    }
}
