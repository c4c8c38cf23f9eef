/*
 * Tests the stored stage progress, lives and bones of DadosInternos against an activity's private
 * files. A new DadosInternos object stands for a new install, and restart() stands for a new
 * process that reads the files again. Stage results come back per world as 15 values, where 4
 * marks a locked stage and 0 an open stage without stars.
 */
package projection.crazydog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DadosInternosTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	// A new install: a fresh store and no private files.
	private DadosInternos dados = new DadosInternos();

	/** The stars of a world's 15 stages: the given ones first, then locked (4). */
	private static int[] stars(int... first) {
		// For example, stars(2, 0) gives {2, 0, 4, 4, ..., 4}: stage 1 has two stars, stage 2 is
		// open and the rest are locked.
		int[] all = new int[15];
		Arrays.fill(all, 4);
		System.arraycopy(first, 0, all, 0, first.length);
		return all;
	}

	private int score(int world, int stage) {
		// Reads a world's private DadosFase array, Dados1 to Dados3, to get a stage's best score.
		DadosFase[] fases = GameDriver.get(dados, "Dados" + world);
		return fases[stage - 1].getEscore();
	}

	/** As after a restart: a fresh store that reads the private files again. */
	private void restart() {
		dados = new DadosInternos();
		dados.CarregaInfo(activity);
	}

	@Test
	public void aNewInstallWithNoFilesHasEachWorldsFirstStageOpenThreeLivesAndNoBones() {
		for (int world = 1; world <= 3; world++) {
			assertArrayEquals(stars(0), dados.getInfoStages(activity, world));
		}
		assertEquals(3, dados.CarregaVidas(activity));
		assertEquals(0, dados.CarregaOssos(activity));
	}

	@Test
	public void aResultKeepsTheBestScoreRaisesStarsOnlyAndOpensTheNextStageOnce() {
		// The arguments are world, stage, stars and score: stage 1 of world 1 gets 2 stars and 8
		// bones.
		dados.setInfoStages(1, 1, 2, 8, activity);
		restart();
		assertArrayEquals(stars(2, 0), dados.getInfoStages(activity, 1));
		dados.setInfoStages(1, 2, 3, 20, activity);
		// A worse replay of stage 1 must keep its 2 stars and score 8, and must not reset stage 2,
		// already at 3 stars, back to open.
		dados.setInfoStages(1, 1, 1, 5, activity);
		restart();
		assertArrayEquals(stars(2, 3, 0), dados.getInfoStages(activity, 1));
		assertEquals(8, score(1, 1));
		dados.setInfoStages(1, 1, 3, 9, activity);
		assertArrayEquals(stars(3, 3, 0), dados.getInfoStages(activity, 1));
		assertEquals(9, score(1, 1));
	}

	@Test
	public void deletingTheHistoryPutsEveryWorldBackAsOnANewInstall() {
		dados.setInfoStages(1, 1, 3, 0, activity);
		dados.setInfoStages(2, 1, 2, 0, activity);
		dados.deletarHistorico(activity);
		restart();
		for (int world = 1; world <= 3; world++) {
			assertArrayEquals(stars(0), dados.getInfoStages(activity, world));
		}
	}

	@Test
	public void aResultStoredInANewProcessKeepsTheOtherStoredStages() {
		dados.setInfoStages(1, 1, 3, 0, activity);
		dados.setInfoStages(1, 2, 2, 0, activity);
		// A new object that has not read the files stores stage 3, and stages 1 and 2 written
		// earlier must survive that write.
		dados = new DadosInternos();
		dados.setInfoStages(1, 3, 1, 0, activity);
		restart();
		assertArrayEquals(stars(3, 2, 1, 0), dados.getInfoStages(activity, 1));
	}

	@Test
	public void theBonesAreAddedUpAndEach40GiveOneLife() {
		// Bones add up across results: 30, then 15 more, make 45, which turns 40 into one extra
		// life and leaves 5.
		dados.setInfoStages(2, 1, 1, 30, activity);
		restart();
		assertEquals(30, dados.CarregaOssos(activity));
		assertEquals(3, dados.CarregaVidas(activity));
		dados.setInfoStages(2, 1, 1, 15, activity);
		restart();
		assertEquals(5, dados.CarregaOssos(activity));
		assertEquals(4, dados.CarregaVidas(activity));
	}

	@Test
	public void theLastStageAWorldStoresIsKeptWithNothingOpenedPastIt() {
		// Stage 15 is the last, so nothing after it opens; stage 1 stays open and the stages
		// between stay locked.
		dados.setInfoStages(3, 15, 2, 10, activity);
		restart();
		assertArrayEquals(stars(0, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 2), dados.getInfoStages(activity, 3));
	}
}
