// Replacement written for this project of AndroidPicker's County entity: a county.
package cn.qqtheme.framework.entity;

public class County extends Area {
}
