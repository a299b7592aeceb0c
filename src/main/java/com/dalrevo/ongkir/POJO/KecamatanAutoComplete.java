/*
 * Immutable value for one kecamatan entry with its kecamatan_id, kota and provinsi. All four
 * strings are set once in the constructor and are only exposed through getters, with no setters.
 */
package com.dalrevo.ongkir.POJO;

public class KecamatanAutoComplete {
    private String kecamatan_id, kecamatan, kota, provinsi;

    public KecamatanAutoComplete(String kecamatan_id, String kecamatan, String kota, String provinsi) {
        this.kecamatan_id = kecamatan_id;
        this.kecamatan = kecamatan;
        this.kota = kota;
        this.provinsi = provinsi;
    }

    public String getKecamatan_id() {
        return kecamatan_id;
    }

    public String getKecamatan() {
        return kecamatan;
    }

    public String getKota() {
        return kota;
    }

    public String getProvinsi() {
        return provinsi;
    }
}
