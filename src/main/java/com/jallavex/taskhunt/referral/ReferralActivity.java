package com.jallavex.taskhunt.referral;

import app.common.base.BaseActivity;

public final class ReferralActivity extends BaseActivity {
}
