/* Stand-in for the Baidu location SDK (not served): the address part of a location fix. */
package com.baidu.location;

public class Address {
    public String address;
    public String country;
}
