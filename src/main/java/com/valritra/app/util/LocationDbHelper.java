/*
 * Seeds the local province and city tables from a bundled JSON asset, and turns entity lists into
 * name arrays. setupLocationDbData reads "cities.json" whole and maps it with Gson to provinces
 * with nested cities. It then writes each province through its DAO, followed by that province's
 * cities. test logs the results of a fixed series of DBInterface lookups, and these run against
 * the data seeded here.
 */
package com.valritra.app.util;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.dao.Dao;
import com.valritra.app.App;
import com.valritra.app.entity.City;
import com.valritra.app.entity.DatabaseHelper;
import com.valritra.app.entity.Province;
import com.valritra.app.interactor.DBInterface;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.sql.SQLException;
import java.util.List;

public class LocationDbHelper {

    private static final String TAG = LocationDbHelper.class.getSimpleName();

    public static boolean setupLocationDbData(DatabaseHelper helper) {
        String jsonStr = getFromAssets("cities.json");
        final Gson gson = new Gson();
        // An anonymous TypeToken subclass keeps the generic List<Province> type, which Gson needs
        // to build Province objects and not untyped maps.
        final Type listType = new TypeToken<List<Province>>() {
        }.getType();
        final List<Province> list = gson.fromJson(jsonStr, listType);

        try {
            final Dao<Province, Integer> provinceDao = helper.getProvinceDao();
            final Dao<City, Integer> cityDao = helper.getCityDao();
            // Each province is written before its cities, so every city can point to a stored
            // province row.
            for (final Province province : list) {
                provinceDao.createOrUpdate(province);
                final List<City> cities = province.getCities();
                for (final City city : cities) {
                    // Sets the back-reference so each stored city row links to its parent
                    // province.
                    city.setProvince(province);
                    // createOrUpdate makes reseeding repeatable: rows whose id already exists are
                    // updated, not duplicated.
                    cityDao.createOrUpdate(city);
                }
            }
        } catch (final SQLException e) {
            e.printStackTrace();
        }
        return true;
    }

    public static String[] getProvinceStrings(List<Province> provinceList) {
        // Keeps list order, so array index i names the province at list index i.
        String[] provArray = new String[provinceList.size()];
        int i = 0;
        for (Province prov : provinceList) {
            provArray[i++] = prov.getName();
        }
        return provArray;
    }

    public static String[] getCityStrings(List<City> cities) {
        String[] cityArray = new String[cities.size()];
        int i = 0;
        for (City city : cities) {
            cityArray[i++] = city.getName();
        }
        return cityArray;
    }

    public static void test(DBInterface dbInterface) {

        Log.d(TAG, "=====test entry====");

        // Every lookup result below is dereferenced without a null check, so each queried code or
        // name must exist in the seeded data.
        List<Province> provinces = dbInterface.getAllProvinces();
        for (Province prov: provinces) {
            Log.d(TAG, "Province: " + prov.getName() + ", code: " + prov.getCode());
        }

        Log.d(TAG, "=====test====");
        Province province = dbInterface.getProvinceByCode(340000);
        Log.d(TAG, "getProvinceByCode(340000): " + province.getName() + ", " + province.getCode());

        province = dbInterface.getProvinceByName("浙江");
        Log.d(TAG, "getProvinceByName(\"浙江\"): " + province.getName() + ", " + province.getCode());

        List<City> cities = dbInterface.getCitiesOfProvince(province.getCode());
        Log.d(TAG, "getCitiesOfProvince====");
        for (City city : cities) {
            Log.d(TAG, "city: " + city.getName() + ", " + city.getCode());
        }

        City city = dbInterface.getCityByCode(350200);
        Log.d(TAG, "getCityByCode(350200): " + city.getName() + ", " + city.getCode());

        city = dbInterface.getCityByName("泉州");
        Log.d(TAG, "getCityByName(\"泉州\"): " + city.getName() + ", " + city.getCode());
        Log.d(TAG, "province of city:" + dbInterface.getProvinceByCode(city.getProvince().getCode()) + ", " +
                "code: " + city.getProvince().getCode());
        Log.d(TAG, "=====test====");
    }

    /**
     * Lines are joined without separators. That is harmless for JSON, where line breaks are only
     * whitespace. Any read failure returns null.
     */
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
