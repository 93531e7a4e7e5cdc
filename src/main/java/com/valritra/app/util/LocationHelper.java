/*
 * Loads the same "cities.json" asset into memory once and answers index- and name-based queries
 * over it. The getters work in asset order, so an index into getProvinceArray or getCityArray
 * picks the same entity through getProvinceByIndex or getCityByIndex. getCityCode maps a province
 * name and city name pair back to the city's code.
 */
package com.valritra.app.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valritra.app.App;
import com.valritra.app.entity.City;
import com.valritra.app.entity.Province;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.List;

public class LocationHelper {

    /**
     * Set once in the constructor and never changed afterwards. All lookups read this list.
     */
    private List<Province> mList;

    public LocationHelper() {
        final String jsonStr = getFromAssets("cities.json");
        final Gson gson = new Gson();
        final Type listType = new TypeToken<List<Province>>() {}.getType();
        mList = gson.fromJson(jsonStr, listType);
    }

    public String[] getProvinceArray() {
        final String[] provArray = new String[mList.size()];
        int i = 0;
        for (Province prov : mList) {
            provArray[i++] = prov.getName();
        }
        return provArray;
    }

    public Province getProvinceByIndex(int idx) {
        // An index at or past the end returns null. A negative index is not checked, so List.get
        // throws.
        return ((idx < mList.size()) ? mList.get(idx) : null);
    }

    public City getCityByIndex(int pIdx, int cIdx) {
        Province prov = getProvinceByIndex(pIdx);
        List<City> cityList = prov != null ? prov.getCities() : null;
        // Returns null if the province index is out of range, the province has no city list, or
        // cIdx is at or past its end.
        return ( (prov != null && cityList != null && cIdx < cityList.size()) ? cityList.get(cIdx) : null);
    }

    public String[] getCityArray(int pos) {
        // pos is not range-checked here, unlike in getProvinceByIndex.
        final List<City> cities = mList.get(pos).getCities();
        final String[] cityArray = new String[cities.size()];
        int i = 0;
        for (City city : cities) {
            cityArray[i++] = city.getName();
        }
        return cityArray;
    }

    /**
     * Matches names exactly with equals. The first matching city in the first matching province
     * wins.
     */
    public int getCityCode(String provInput, String cityInput) {
        for (Province prov : mList) {
            if (prov.getName().equals(provInput)) {
                for (City city : prov.getCities()) {
                    if (city.getName().equals(cityInput)) {
                        return city.getCode();
                    }
                }
            }
        }
        // Zero means no province and city pair matched.
        return 0;
    }

    // Helper methods

    private static String getFromAssets(String fileName) {
        try (InputStreamReader inputReader = new InputStreamReader(App.getInstance().getApplicationContext()
                    .getResources().getAssets().open(fileName));
             BufferedReader bufReader = new BufferedReader(inputReader)) {
            String line = "";
            String Result = "";
            while ((line = bufReader.readLine()) != null) {
                Result += line;
            }
            return Result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
