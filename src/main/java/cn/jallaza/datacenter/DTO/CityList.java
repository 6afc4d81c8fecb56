/*
 * Plain bean that holds a list of city models through a getter and setter, with no other logic.
 */
package cn.jallaza.datacenter.DTO;

import java.util.List;

public class CityList {
    private List<CityModol> list;

    public List<CityModol> getList() {
        return list;
    }

    public void setList(List<CityModol> list) {
        this.list = list;
    }
}
