/*
 * Models one weighted pose hypothesis: a current pose, a previous pose, a scan pose, a freshness
 * flag, a selection count, and two maps of pose snapshots keyed by scan id. compareTo orders
 * particles by weight, so sorting puts lighter particles first. addPoseScanStart and
 * addPoseScanEnd copy the current pose into the maps. getPoseScanStart and getPoseScanEnd read
 * those snapshots back, and give null for an id never added or already removed. The copy
 * constructor duplicates every pose so the copy can move on its own.
 */
package com.calnevik.core.pojo;

import java.util.HashMap;

public class Particle implements Comparable<Particle>{
	private double weight;
	private Pose pose;
	private Pose posePrev;
	private Pose poseScan;
	private boolean fresh;
	private int selCount;
	private HashMap<Long, Pose> posesScanStart;
	private HashMap<Long, Pose> posesScanEnd;
	public Particle() {
		super();
		pose = new Pose();
		posePrev = new Pose();
		poseScan = new Pose();
		posesScanStart = new HashMap<Long, Pose>();
		posesScanEnd = new HashMap<Long, Pose>();
	}
	public Particle(Particle particle) {
		super();
		this.weight = particle.getWeight();
		this.pose = new Pose();
		pose.setPose(particle.getPose());
		this.posePrev = new Pose();
		this.posePrev.setPose(particle.getPosePrev());
		this.poseScan = new Pose();
		this.poseScan.setPose(particle.getPoseScan());
		this.setNew(particle.isNew());
		this.setSelCount(particle.getSelCount());
		
		this.posesScanStart = new HashMap<Long, Pose>();
		// Each stored Pose is duplicated rather than shared, so editing the copy's snapshots
		// leaves the source particle unchanged.
		for(java.util.Map.Entry<Long, Pose> entry : particle.posesScanStart.entrySet()) {
			Pose pose = new Pose(entry.getValue());
			this.posesScanStart.put(entry.getKey(), pose);
		}
		
		this.posesScanEnd = new HashMap<Long, Pose>();
		for(java.util.Map.Entry<Long, Pose> entry : particle.posesScanEnd.entrySet()) {
			Pose pose = new Pose(entry.getValue());
			this.posesScanEnd.put(entry.getKey(), pose);
		}
	}
	
	public void addPoseScanEnd(long scanId) {
		// A new Pose snapshot is stored, so later move calls don't alter it. An existing entry for
		// the same scan id is replaced.
		posesScanEnd.put(scanId, new Pose(getPose()));
	}
	public void addPoseScanStart(long scanId) {
		posesScanStart.put(scanId, new Pose(getPose()));
	}
	@Override
	public int compareTo(Particle particle) {
		// Equal weights return 0. NaN weights also fall through to 0, since both comparisons are
		// false.
		if(this.getWeight() < particle.getWeight())
			return -1;
		else if(this.getWeight() > particle.getWeight())
			return 1;
		else
			return 0;
	}
	public Pose getPose() {
		return pose;
	}
	public Pose getPosePrev() {
		return posePrev;
	}
	public Pose getPoseScan() {
		return poseScan;
	}
	public Pose getPoseScanEnd(long scanId) {
		return posesScanEnd.get(scanId);
	}
	public Pose getPoseScanStart(long scanId) {
		return posesScanStart.get(scanId);
	}
	public int getSelCount() {
		return selCount;
	}
	public double getWeight() {
		return weight;
	}
	public boolean isNew() {
		return fresh;
	}
	public void move(Pose move) {
		// Adds the offset per component. setTheta wraps the summed heading back into minus pi to
		// pi, e.g. 3.0 plus 0.5 becomes about -2.78.
		pose.setX(pose.getX() + move.getX());
		pose.setY(pose.getY()+ move.getY());
		pose.setTheta(pose.getTheta()+ move.getTheta());
	}
	public void removePoseScanEnd(long scanId) {
		posesScanEnd.remove(scanId);
	}
	public void removePoseScanStart(long scanId) {
		posesScanStart.remove(scanId);
	}
	public void setNew(boolean fresh) {
		this.fresh = fresh;
	}
	public void setPose(Pose pose) {
		this.pose.setPose(pose);
	}
	public void setPosePrev(Pose posePrev) {
		this.posePrev.setPose(posePrev);
	}
	public void setPoseScan(Pose poseScan) {
		// Unlike setPose and setPosePrev, which copy values into owned objects, this keeps the
		// caller's Pose itself, so later edits to it show through.
		this.poseScan = poseScan;
	}
	public void setSelCount(int selCount) {
		this.selCount = selCount;
	}
	public void setWeight(double weight) {
		this.weight = weight;
	}
}
