package com.jallavex.taskhunt.wallet;

import app.common.base.BaseActivity;

public final class TransactionSuccessfulActivity extends BaseActivity {
}
