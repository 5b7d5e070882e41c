/*
 * Bundles a string-to-string map of report fields with a flag saying whether reporting is
 * required, and converts the pair to and from the JCE binary form and debug text. The map is
 * optional on both sides and is skipped on write when null. mustReport is always written. When tag
 * 1 is missing on read, mustReport keeps its current value, which is true on a fresh object.
 */
package com.lanvenex.video.data.jce.TvVideoComm;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class ReportInfo extends JceStruct implements Cloneable
{
	static Map<String, String> defaultReportData;
	
	/**
	 * 上报信息
	 */
	public Map<String, String> reportData = null;
	
	/**
	 * 是否必须上报
	 */
	public boolean mustReport = true;
	
	public ReportInfo() {
	}
	
	public ReportInfo(Map<String, String> reportData, boolean mustReport) {
		this.reportData = reportData;
		this.mustReport = mustReport;
	}
	
	public Map<String, String> getReportData() {
		return reportData;
	}
	
	public void setReportData(Map<String, String> reportData) {
		this.reportData = reportData;
	}
	
	public boolean getMustReport() {
		return mustReport;
	}
	
	public void setMustReport(boolean mustReport) {
		this.mustReport = mustReport;
	}
	
	public boolean equals(Object o) {
		if (o == null) return false;
		ReportInfo other = (ReportInfo) o;
		return (JceUtil.equals(this.reportData, other.reportData) && JceUtil.equals(this.mustReport, other.mustReport));
	}
	
	public int hashCode() {
		try
		{
			throw (new Exception("Need define key first!"));
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return 0;
	}
	
	public Object clone() {
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
			assert false; // impossible
		}
		return o;
	}
	
	public void writeTo(JceOutputStream _os) {
		if (null != reportData) {
			_os.write(reportData, 0);
		}
		_os.write(mustReport, 1);
	}
	
	public void readFrom(JceInputStream _is) {
		// The static map is the sample for tag 0, and the cast to a String map is unchecked.
		this.reportData = (Map<String, String>) _is.read(defaultReportData, 0, false);
		// Example: a stream holding only tag 0 leaves mustReport true on a new ReportInfo. It
		// leaves it false if setMustReport(false) ran first.
		this.mustReport = _is.read(mustReport, 1, false);
	}
	
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(reportData, "reportData");
		_ds.display(mustReport, "mustReport");
	}
	
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(reportData, true);
		_ds.displaySimple(mustReport, false);
	}
	
	public String className() {
		return "TvVideoComm.ReportInfo";
	}
	
	public String fullClassName() {
		return "com.lanvenex.video.data.jce.TvVideoComm.ReportInfo";
	}
	
	static
	{
		// The one entry gives the reader String samples for both key and value when decoding tag
		// 0.
		defaultReportData = (Map<String, String>) new HashMap<String, String>();
		defaultReportData.put("", "");
	}
}
