/*
 * Describes one built-in function by three strings, with Caption as its toString text; because it
 * is named System, it hides java.lang.System for code in this package.
 */
package com.zalvador.pos.localdata.models;

/**
 * A built-in function that a Static key can link to: Name is the key's linkId, Image its image
 * and Caption its text.
 */
public class System {
    public String Name;
    public String Image;
    public String Caption;

    public System(String name, String image, String caption) {
        Name = name;
        Image = image;
        Caption = caption;
    }

    @Override
    public String toString() {
        return Caption;
    }
}
