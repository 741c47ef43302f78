package com.quanora.ui;

import com.quanora.pay.PayWebViewActivity;

/**
 * Opens the QQ member page given as the "url" extra, as PayWebViewActivity opens a pay page.
 */
public class QQMemberActivity extends PayWebViewActivity {
}
