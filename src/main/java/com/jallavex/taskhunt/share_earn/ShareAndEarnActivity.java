package com.jallavex.taskhunt.share_earn;

import app.common.base.BaseActivity;

public final class ShareAndEarnActivity extends BaseActivity {
}
