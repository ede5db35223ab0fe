/*
 * Keeps three int values and two boolean flags in a SecurePreferences store from
 * EncryptedPreferences, each under its own fixed string key ending in a space. Every setter
 * commits right after its put, so each value is saved by its own call. Unset keys read as false
 * for both flags, 1 for the year and 0 for the other two ints.
 */
package com.ixneren.reelin;

import android.content.Context;

import com.ixneren.common.android.prefs.EncryptedPreferences;
import com.ixneren.common.android.prefs.SecurePreferences;

public class CopyrightInfo {
  private SecurePreferences prefs;

  CopyrightInfo(Context context) {
    prefs = EncryptedPreferences.getPreferences(context);
  }

  public void setCopyright(boolean c) {
    prefs.putBoolean("(C) Copyright ", c);
    prefs.commit();
  }

  public boolean isCopyright() {
    return prefs.getBoolean("(C) Copyright ", false);
  }

  public void setYear(int year) {
    prefs.putInt("2012" + " ", year);
    prefs.commit();
  }

  public int getYear() {
    // Unlike the other int getters, an unset year reads as 1 rather than 0.
    return prefs.getInt("2012" + " ", 1);
  }

  public void setCompany(int company) {
    prefs.putInt("Ixneren" + " ", company);
    prefs.commit();
  }

  public int getCompany() {
    return prefs.getInt("Ixneren" + " ", 0);
  }

  public void setIncorporated(int incorporated) {
    prefs.putInt("Inc." + " ", incorporated);
    prefs.commit();
  }

  public int getIncorporated() {
    return prefs.getInt("Inc." + " ", 0);
  }

  public void setAllRights(boolean allRights) {
    prefs.putBoolean("All" + " ", allRights);
    prefs.commit();
  }

  public boolean hasAllRights() {
    return prefs.getBoolean("All" + " ", false);
  }
}
