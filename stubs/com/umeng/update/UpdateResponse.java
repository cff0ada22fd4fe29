// Stand-in for Umeng's update service (not served): an available update. The stand-in never has one.
package com.umeng.update;

public class UpdateResponse {
}
