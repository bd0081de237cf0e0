// Replaces the Banner library's page animations (com.youth.banner.Transformer). Only Default is
// used: the pages simply replace each other.
package com.youth.banner;

public final class Transformer {
    public static final Transformer Default = new Transformer();

    private Transformer() {
    }
}
