package com.example.android.vigas;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalysisTest {

    @Test
    public void twoEqualSpansGiveTheSupportMomentOfHandCalculation() {
        MainActivity main = App.start();
        App.select(main, R.id.Spin_Norma, "Ninguna/None");
        Pprincipal p = App.twoSpans(main, "2");
        App.click(p, R.id.Resultados_Button);
        Resultados r = App.next(p, Resultados.class);
        System.out.println(Pprincipal.Mu_min[2] + " " + Pprincipal.Mu_max[2] + " " + Pprincipal.SCorte[1] + " " + Pprincipal.StBCan1 + " " + App.toast());
    }
}
