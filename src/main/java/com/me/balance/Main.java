/*
 * Desktop launcher that opens an 800 by 600 window titled Balance with GL 2.0 enabled and runs
 * BalanceGame in it.
 */
package com.me.balance;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.elrelix.balance.BalanceGame;

public class Main {
	public static void main(String[] args) {
		LwjglApplicationConfiguration cfg = new LwjglApplicationConfiguration();
		cfg.title = "Balance";
		cfg.useGL20 = true;
		cfg.width = 800;
		cfg.height = 600;

		new LwjglApplication(new BalanceGame(), cfg);
	}
}
