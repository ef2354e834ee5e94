/*
 * Holds a MedicineTopic, one MedicineTopicLog, a Page of MedicineTopicLog and a TestTopicEntity,
 * each reachable through its own getter and setter, with a toString that prints all four.
 */
package com.obvevia.bean;

public class Datapj{
	
	private MedicineTopic medicineTopic;
	private MedicineTopicLog medicineTopicLog;
	/**
	 * Page is typed to the same MedicineTopicLog class as the single field above.
	 */
	private Page<MedicineTopicLog> page;
	private TestTopicEntity testTopic;
	public MedicineTopic getMedicineTopic() {
		return medicineTopic;
	}
	public void setMedicineTopic(MedicineTopic medicineTopic) {
		this.medicineTopic = medicineTopic;
	}
	public MedicineTopicLog getMedicineTopicLog() {
		return medicineTopicLog;
	}
	public void setMedicineTopicLog(MedicineTopicLog medicineTopicLog) {
		this.medicineTopicLog = medicineTopicLog;
	}
	public Page<MedicineTopicLog> getPage() {
		return page;
	}
	public void setPage(Page<MedicineTopicLog> page) {
		this.page = page;
	}
	public TestTopicEntity getTestTopic() {
		return testTopic;
	}
	public void setTestTopic(TestTopicEntity testTopic) {
		this.testTopic = testTopic;
	}
	@Override
	public String toString() {
		return "Datapj [medicineTopic=" + medicineTopic + ", medicineTopicLog=" + medicineTopicLog + ", page=" + page
				+ ", testTopic=" + testTopic + "]";
	}
	
	
	

}
