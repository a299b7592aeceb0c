package com.dalrevo.ongkir.POJO;

/**
 * A manifest entry of a tracked waybill. ResiDetailActivity keeps a list of this type but builds
 * its table rows straight from the JSON, so no member is read.
 */
public class ManifestData {
}
