package com.zendetor.job.adapter;

import com.zendetor.job.ui.map.MapLocationSearchBinder;

/** A place found by MapSearchActivity: its name and address, as MapLocationSearchActivity shows it. */
public class MapSearchBinder extends MapLocationSearchBinder {
}
