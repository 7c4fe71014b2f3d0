package com.jalbedor.login.ui;

/**
 * The member centre under the name VideoHelpAdUtils.goToVIP starts; same screen and extras as
 * FreeNoteMemberVipActivity.
 */
public class MemberVipActivity extends FreeNoteMemberVipActivity {
}
