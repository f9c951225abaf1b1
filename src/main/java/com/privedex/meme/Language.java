/*
 * Describes one entry in the language list: its code, display name, icon resource and whether it
 * is the current choice.
 */
package com.privedex.meme;

import androidx.annotation.Keep;

/**
 * Keeps the class from being removed or renamed when the code is shrunk.
 */
@Keep
public class Language {
    public String code;
    public String name;
    public int idIcon;
    public boolean isChoose;

    /**
     * This constructor leaves idIcon at 0, which getIdIcon then returns; the four-argument
     * constructor sets the icon.
     */
    public Language(String code, String name, boolean isChoose) {
        this.code = code;
        this.name = name;
        this.isChoose = isChoose;
    }

    public String getCode() {
        return code;
    }

    public int getIdIcon() {
        return idIcon;
    }

    public String getName() {
        return name;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public Language(String code, String name, int idIcon, boolean isChoose) {
        this.code = code;
        this.name = name;
        this.idIcon = idIcon;
        this.isChoose = isChoose;
    }
}
