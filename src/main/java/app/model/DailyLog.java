/*
 * One day's log entry: the date and the starting count come from the constructor, count may be
 * changed later, and status stays 0 until setStatus is called.
 */
package app.model;

import java.util.Date;

public class DailyLog {
    private Date date;
    private int count;
    private int status;

    public DailyLog(Date _date, int _count){
        date = _date;
        count = _count;
    }

    public Date getDate(){
        return date;
    }
    public int getCount(){
        return count;
    }

    public int getStatus() {
        return status;
    }
    public void setCount(int count){
        this.count = count;
    }
    public void setStatus(int status) {
        this.status = status;
    }
}
