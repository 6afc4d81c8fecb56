package cn.jallaza.datacenter.DTO;

import java.io.Serializable;

/**
 * An open city: its name, its telephone area code (the page's cityCode) and its letter (spell).
 * Cities sort by their letter.
 */
public class CityModol implements Serializable, Comparable<CityModol>, FirstLetter {
    private String name;
    private String tel;
    private String spell;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getSpell() {
        return spell;
    }

    public void setSpell(String spell) {
        this.spell = spell;
    }

    @Override
    public String getLetter() {
        return spell;
    }

    @Override
    public int compareTo(CityModol other) {
        return spell.compareTo(other.spell);
    }
}
