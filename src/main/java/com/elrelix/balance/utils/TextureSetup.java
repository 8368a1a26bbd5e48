/*
 * Packs images under assets/images into atlas textures.pack in assets/images/textures.
 */
package com.elrelix.balance.utils;

import com.badlogic.gdx.tools.imagepacker.TexturePacker2;

public class TextureSetup {

    public static void main(String[] args) {
        TexturePacker2.process("assets/images", "assets/images/textures","textures.pack");
    }

}
