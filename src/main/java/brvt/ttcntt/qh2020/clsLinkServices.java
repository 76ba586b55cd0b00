/*
 * Builds the parcel-lookup request URL from a server base, the parcel code and the token query
 * parameter.
 */
package brvt.ttcntt.qh2020;

public class clsLinkServices {

    public String strServerUrl = "http://gis.example/DatCongMobile/";
    public String strToken = "&Token=YOUR_SERVICE_TOKEN";

    public String LayThongTinKhuDat(String maKhuDat){
        return strServerUrl + "QuanLyDatCongWebService.svc/LayThongTinKhuDat?maKhuDat=" + maKhuDat + strToken;
    }
}
