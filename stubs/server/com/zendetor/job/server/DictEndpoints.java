// Part of the backend stand-in (the app's real server is another program): the site dictionary,
// job categories, trade areas and sub-sites that several screens read, from the seed's dictionaries.
package com.zendetor.job.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class DictEndpoints {
    private DictEndpoints() {
    }

    public static void register(BackendServer server, State state) {
        // DictBean: the sites, the districts of the site's city, and company label names by code.
        server.register("getDict", request -> {
            JsonObject dict = new JsonObject();
            dict.add("SITE_LIST", copy(state.dictionary("SITE_LIST")));
            dict.add("REGION_LIST_V2", copy(state.dictionary("REGION_LIST_V2")));
            JsonElement labels = state.dictionary("COMPANY_LABEL_LIST");
            dict.add("COMPANY_LABEL_LIST", labels == null ? new JsonObject() : labels.deepCopy());
            return dict;
        });
        // List<CityBean>: the provinces and cities of CITY_LIST (level 1, 2), each city with its
        // districts (level 3) from REGION_LIST_V2, a district being under the city whose code shares
        // its first four digits.
        server.register("getCity", request -> {
            JsonArray provinces = copy(state.dictionary("CITY_LIST"));
            for (JsonElement province : provinces) {
                province.getAsJsonObject().addProperty("level", 1);
                JsonArray cities = new JsonArray();
                for (JsonElement city : copy(province.getAsJsonObject().get("children"))) {
                    JsonObject row = city.getAsJsonObject();
                    row.addProperty("level", 2);
                    JsonArray districts = new JsonArray();
                    for (JsonElement region : copy(state.dictionary("REGION_LIST_V2"))) {
                        JsonObject district = region.getAsJsonObject();
                        if (State.intOf(district, "value") / 100 == State.intOf(row, "value") / 100) {
                            JsonObject child = new JsonObject();
                            child.addProperty("value", State.intOf(district, "value"));
                            child.add("label", district.get("label"));
                            child.addProperty("level", 3);
                            districts.add(child);
                        }
                    }
                    row.add("children", districts);
                    cities.add(row);
                }
                province.getAsJsonObject().add("children", cities);
            }
            return provinces;
        });
        // List<SubareaBean>: job categories, two levels.
        server.register("getSubarea", request -> copy(state.dictionary("subarea")));
        // List<TradeAreaBean> {id, name, region, site_id}: "不限" (id 0, no filter) first, then the
        // trade areas of the site (site_id) and region sent (an empty field does not filter); an
        // empty list when there are none.
        server.register("getTradeArea", request -> {
            int site = request.field("site_id", "").matches("\\d+") ? Integer.parseInt(request.field("site_id")) : 0;
            int region = regionOf(request);
            JsonArray answer = new JsonArray();
            JsonObject any = new JsonObject();
            any.addProperty("id", 0);
            any.addProperty("name", "不限");
            any.addProperty("region", Math.max(region, 0));
            any.addProperty("site_id", site);
            answer.add(any);
            for (JsonElement area : copy(state.dictionary("trade_area"))) {
                JsonObject row = area.getAsJsonObject();
                if ((site <= 0 || State.intOf(row, "site_id") == site) && (region <= 0 || State.intOf(row, "region") == region)) {
                    answer.add(row);
                }
            }
            return answer.size() == 1 ? new JsonArray() : answer;
        });
        // CompanySubsiteBean: the sites a company may publish in; the multi-site switch is off.
        server.register("getCompanySubsite", request -> {
            JsonObject subsite = new JsonObject();
            subsite.addProperty("site_switch", 0);
            subsite.add("SITE_LIST", copy(state.dictionary("SITE_LIST")));
            return subsite;
        });
    }

    /** The region id the request names, under whichever field name the caller used; 0 for none. */
    private static int regionOf(Request request) {
        for (String key : new String[] {"region", "region_id", "regionId", "area_id", "areaId"}) {
            String value = request.field(key, "");
            if (value.matches("-?\\d+")) {
                return Integer.parseInt(value);
            }
        }
        return 0;
    }

    private static JsonArray copy(JsonElement list) {
        return list == null || !list.isJsonArray() ? new JsonArray() : list.getAsJsonArray().deepCopy();
    }
}
