package com.minetra.freenote.manager;

/**
 * Placeholder type of fields that nothing uses (FreenoteApplication.mBackupManager,
 * SettingActivity.helper); it has no members.
 */
public class BadgeStub {
}
