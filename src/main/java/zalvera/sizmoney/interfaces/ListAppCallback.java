package zalvera.sizmoney.interfaces;

import zalvera.sizmoney.bean.request.Deviceapp;

import java.util.List;

/**
 * Receives the list of apps installed on the device.
 */
public interface ListAppCallback {

    void listApp(List<Deviceapp> list);
}
