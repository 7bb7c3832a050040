/*
 * Orders work entries newest first. Each date becomes a year followed by a two-digit month, and an
 * unset quit year counts as 5000 so current jobs come first. Entries are ranked by quit date
 * descending, with ties broken by join date descending. For example, quit "201506" sorts before
 * "201412".
 */
package com.meltavex.camera.android.profile.info;

import java.util.Comparator;

class WorkComparator implements Comparator<NewWork> {

    @Override
    public int compare(NewWork lhs, NewWork rhs) {
        StringBuilder sb1 =new StringBuilder();
        sb1.append(lhs.joinYear);
        sb1.append(WorkInfo.padMonth(lhs.joinMonth));
        String date1 = sb1.toString();
        
        StringBuilder sb2 =new StringBuilder();
        sb2.append(WorkInfo.formatQuitYear(lhs.quitYear));
        sb2.append(WorkInfo.padMonth(lhs.quitMonth));
        String date2 = sb2.toString();
        
        StringBuilder sb3 =new StringBuilder();
        sb3.append(rhs.joinYear);
        sb3.append(WorkInfo.padMonth(rhs.joinMonth));
        String date3 = sb3.toString();
        
        StringBuilder sb4 =new StringBuilder();
        sb4.append(WorkInfo.formatQuitYear(rhs.quitYear));
        sb4.append(WorkInfo.padMonth(rhs.quitMonth));
        String date4 = sb4.toString();
        
        // Both results are negated to turn the ascending string order into descending.
        int leftCom = date2.compareTo(date4);
        int rightCom = date1.compareTo(date3);
        if(leftCom == 0){
            return -rightCom;
        }
        return -leftCom;
    }
}
