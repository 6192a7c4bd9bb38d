// Stand-in for AMap's GeocodeResult (com.amap.api.services.geocoder): the answer to an
// address-to-point lookup, which the app never asks for; it appears only in the listener.
package com.amap.api.services.geocoder;

public class GeocodeResult {
    GeocodeResult() {
    }
}
