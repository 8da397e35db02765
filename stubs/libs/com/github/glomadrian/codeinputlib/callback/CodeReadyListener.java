// Stand-in for com.github.glomadrian:codeinputlib (see CodeInput): called with the typed code.
package com.github.glomadrian.codeinputlib.callback;

public interface CodeReadyListener {
    void onCodeReady(Character[] code);
}
