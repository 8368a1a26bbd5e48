package com.me.balance;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
