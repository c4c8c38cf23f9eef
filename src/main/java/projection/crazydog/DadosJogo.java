/*
 * Serializable player record saved to DadosFile; a new one has 0 bones, audio on, 3 lives and only
 * skin 0 unlocked.
 */
package projection.crazydog;

import java.io.Serializable;

public class DadosJogo implements Serializable {
	
	public int ossos = 0;
	public boolean audio = true;
	public int vidas = 3;
	public boolean[] skins = new boolean[4];
	public int skinEquipada =0;
	
	public DadosJogo(){
		this.skins[0]=true;
		for(int i=1;i<3;i++)
		this.skins[i]=false;
		
	}	

}
