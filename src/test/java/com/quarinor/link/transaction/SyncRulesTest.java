package com.quarinor.link.transaction;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.quarinor.link.data.model.TrainPlanToday;
import com.quarinor.link.transaction.sync.TrainPlanSorter;
import com.quarinor.link.util.ByteCompressor;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Rules the sync and watch jobs rest on: packed data unpacks to what was packed, and plans sort
 * newest first by their day time.
 */
public class SyncRulesTest {

    @Test
    public void packedDataUnpacksToWhatWasPacked() {
        byte[] data = "sport 2024-05-01 steps 1200 distance 950".getBytes(StandardCharsets.UTF_8);
        assertArrayEquals(data, ByteCompressor.decode(ByteCompressor.encode(data)));
    }

    @Test
    public void plansSortNewestFirstAcrossNoon() {
        List<TrainPlanToday> plans = new ArrayList<>();
        for (String time : new String[]{"2024-05-01 11:00:00", "2024-05-01 12:30:00"}) {
            TrainPlanToday plan = new TrainPlanToday();
            plan.setCreateTime(time);
            plans.add(plan);
        }
        assertEquals("2024-05-01 12:30:00", TrainPlanSorter.sortPlans(plans).get(0).getCreateTime());
    }
}
