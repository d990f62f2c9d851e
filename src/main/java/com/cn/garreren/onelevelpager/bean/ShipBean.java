/*
 * Empty bean with no fields or methods; it carries no data.
 */
package com.cn.garreren.onelevelpager.bean;

public class ShipBean {
}
