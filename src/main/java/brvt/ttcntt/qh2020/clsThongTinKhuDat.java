/*
 * Holds one parcel record filled field by field from the lookup service's JSON, with getters and
 * setters for each field. getThongTinKhuDat turns the record into the multi-line text the map
 * screen shows.
 */
package brvt.ttcntt.qh2020;

public class clsThongTinKhuDat {

    private String maSoLo;
    private String layer;
    private String tenKhuDat;
    private double dienTichKhuDat;
    private String diaChiKhuDat;
    private String phapLyKhuDat;
    private String quyHoach;
    private String hienTrang;
    private String phuongAnKhaiThac;
    private String maKhuDat;
    private String soTo;
    private String soThua;

    private String tenLopBanDo;

    //region GETTER-SETTER
    public String getThongTinKhuDat() {
        // Builds six lines from the name, exploitation plan, area with sheet and plot numbers,
        // address, current state with planning, and map-layer name. maSoLo, layer, phapLyKhuDat
        // and maKhuDat are not shown. Unset strings print as "null", and the area prints as a
        // double, for example 1250 becomes "1250.0 m2".
        String strNoiDung = "";

        strNoiDung += "- Tên khu đất: " + this.tenKhuDat + "\n";
        strNoiDung += "- Phương án khai thác: " + this.phuongAnKhaiThac + "\n";
        strNoiDung += "- Diện tích: " + this.dienTichKhuDat + " m2; " + "Số tờ: " +this.soTo + "; Số thửa: " + this.soThua + "\n";
        strNoiDung += "- Địa chỉ: " + this.diaChiKhuDat + "\n";
        // This part ends with "; " instead of a newline, so the planning text follows on the same
        // line.
        strNoiDung += "- Hiện trạng: " + this.hienTrang + "; ";
        strNoiDung += "- Quy hoạch: " + this.quyHoach + "\n";

        // There is no trailing newline, so summaries appended one after another join without a
        // separator.
        strNoiDung += "- Loại hình: " + this.tenLopBanDo;

        return strNoiDung;
    }

    public String getMaSoLo() {
        return maSoLo;
    }
    public void setMaSoLo(String maSoLo) {
        this.maSoLo = maSoLo;
    }

    public String getLayer() {
        return layer;
    }
    public void setLayer(String layer) {
        this.layer = layer;
    }

    public String getTenKhuDat() {
        return tenKhuDat;
    }
    public void setTenKhuDat(String tenKhuDat) {
        this.tenKhuDat = tenKhuDat;
    }

    public double getDienTichKhuDat() {
        return dienTichKhuDat;
    }
    public void setDienTichKhuDat(double dienTichKhuDat) {
        this.dienTichKhuDat = dienTichKhuDat;
    }

    public String getDiaChiKhuDat() {
        return diaChiKhuDat;
    }
    public void setDiaChiKhuDat(String diaChiKhuDat) {
        this.diaChiKhuDat = diaChiKhuDat;
    }

    public String getPhapLyKhuDat() {
        return phapLyKhuDat;
    }
    public void setPhapLyKhuDat(String phapLyKhuDat) {
        this.phapLyKhuDat = phapLyKhuDat;
    }

    public String getQuyHoach() {
        return quyHoach;
    }
    public void setQuyHoach(String quyHoach) {
        this.quyHoach = quyHoach;
    }

    public String getHienTrang() {
        return hienTrang;
    }
    public void setHienTrang(String hienTrang) {
        this.hienTrang = hienTrang;
    }

    public String getPhuongAnKhaiThac() {
        return phuongAnKhaiThac;
    }
    public void setPhuongAnKhaiThac(String phuongAnKhaiThac) {
        this.phuongAnKhaiThac = phuongAnKhaiThac;
    }

    public String getMaKhuDat() {
        return maKhuDat;
    }
    public void setMaKhuDat(String maKhuDat) {
        this.maKhuDat = maKhuDat;
    }

    public String getSoTo() {
        return soTo;
    }
    public void setSoTo(String soTo) {
        this.soTo = soTo;
    }

    public String getSoThua() {
        return soThua;
    }
    public void setSoThua(String soThua) {
        this.soThua = soThua;
    }

    public String getTenLopBanDo() {
        return tenLopBanDo;
    }
    public void setTenLopBanDo(String tenLopBanDo) {
        this.tenLopBanDo = tenLopBanDo;
    }
    //endregion
}
