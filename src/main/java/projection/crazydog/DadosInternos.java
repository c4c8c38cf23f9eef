/*
 * Keeps the player's saved progress in one shared instance: three arrays of 15 stage records, one
 * per world, and one DadosJogo record of bones, lives, audio and skins. Each array is serialized
 * with Java object streams to its own private file, strelas_file1 to strelas_file3, and the record
 * goes to DadosFile. CarregaDados and CarregaInfo replace the in-memory data with what the file
 * holds, or write the current data to a file that exists but is empty. The methods that change
 * DadosJogo rewrite DadosFile at once. setInfoStages ties both together: it reloads the world,
 * credits the score as bones, turns 40 bones into a life, updates the stage and saves.
 */
package projection.crazydog;

import android.app.Activity;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class DadosInternos{

	/**
	 * These sizes must stay declared above controlador. Static fields initialize in text order,
	 * and the instance made there sizes its arrays from them, so declaring them later would leave
	 * them null and the unboxing would throw.
	 */
	private static Integer numberOfStages1 = 15;
    private static Integer numberOfStages2 = 15;
    private static Integer numberOfStages3 = 15;

    /**
     * Shared instance returned by getInstancia; it holds the constructor's defaults until a
     * Carrega method reads the files.
     */
    private static DadosInternos controlador = new DadosInternos();

    /**
     * One record per stage, indexed from 0; setInfoStages turns its 1-based ID into this index.
     */
    private DadosFase[] Dados1 = new DadosFase[numberOfStages1];
    private DadosFase[] Dados2 = new DadosFase[numberOfStages2];
    private DadosFase[] Dados3 = new DadosFase[numberOfStages3];
    
    /**
     * Player-wide data, saved separately in DadosFile.
     */
    private DadosJogo DadosDoJogo = new DadosJogo();

    public DadosInternos()
    {
        // Stage 0 of each world is built with 0 as second argument and every later stage with 4.
        // setInfoStages replaces a stored star count of 4, and turns the next stage's 4 into 0
        // when a stage is finished.
        if (Dados1[0] == null)     {
            Dados1[0] = new DadosFase(0, 0, 0);
        }   
        if (Dados2[0] == null)     {
            Dados2[0] = new DadosFase(0, 0, 0);
        } 
        if (Dados3[0] == null)     {
            Dados3[0] = new DadosFase(0, 0, 0);
        }
        
        for (int i = 1; i < numberOfStages1; i++)  {
            if (Dados1[i] == null) {          
                Dados1[i] = new DadosFase(i, 4, 0);      
            }
        }
        for (int i = 1; i < numberOfStages2; i++)  {
            if (Dados2[i] == null) {          
                Dados2[i] = new DadosFase(i, 4, 0);      
            }
        }
        for (int i = 1; i < numberOfStages3; i++)  {
            if (Dados3[i] == null) {          
                Dados3[i] = new DadosFase(i, 4, 0);      
            }
        }    
    }
    
    public static DadosInternos getInstancia ()  { 
        return controlador;
    }

    
    /**
     * Reads the chosen world's file into its array; a mundo outside 1 to 3 does nothing. A missing
     * file makes openFileInput throw FileNotFoundException, which the outer catch logs, so memory
     * keeps its data and no file is written here; SalvaDados or deletarHistorico first creates it.
     */
    public void CarregaDados(Activity activity, int mundo){ 
        FileInputStream fis; 
        if(mundo==1){
        try {  
        	String starFicheiro = "strelas_file1";
            
            fis = activity.openFileInput(starFicheiro);
                      
            if(fis.available()==0){
               Log.d("SIZE", "Tamanho == 0: " + fis.available());
               // arquivo vazio: grava os dados atuais
               createFileInfoStages(activity, mundo);
               fis.close();
               
            }else{   
                 try {
                        ObjectInputStream ois = new ObjectInputStream(fis);          
                        // The whole array is replaced, so its length comes from the file and not
                        // from numberOfStages1. If reading or casting fails, the previous array is
                        // kept and the file is closed.
                        Dados1 = (DadosFase[]) ois.readObject();       
                        ois.close();
                        fis.close();
                    }catch (Exception E) { E.printStackTrace(); fis.close(); }
            }
         }catch (IOException e1) { e1.printStackTrace(); }
        }
        // Same steps as world 1, with strelas_file2 and Dados2; the read array likewise replaces
        // Dados2 whole.
        if(mundo==2){
		    try {
		      	String starFicheiro = "strelas_file2";
		        fis = activity.openFileInput(starFicheiro);
		                  
		        if(fis.available()==0){
		           Log.d("SIZE", "Tamanho == 0: " + fis.available());
		           // arquivo vazio: grava os dados atuais
		           createFileInfoStages(activity, mundo);
		           fis.close();
		           
		        }else{   
		             try {
		                    ObjectInputStream ois = new ObjectInputStream(fis);          
		                    Dados2 = (DadosFase[]) ois.readObject();       
		                    ois.close();
		                    fis.close();
		                }catch (Exception E) { E.printStackTrace(); fis.close(); }
		        }
		     }catch (IOException e1) { e1.printStackTrace(); }
        }
        // Same again for world 3.
        if(mundo==3){
		    try {
		      	String starFicheiro = "strelas_file3";
		        fis = activity.openFileInput(starFicheiro);
		                  
		        if(fis.available()==0){
		           Log.d("SIZE", "Tamanho == 0: " + fis.available());
		           // arquivo vazio: grava os dados atuais
		           createFileInfoStages(activity, mundo);
		           fis.close();		           
		        }else{   
		             try {
		                    ObjectInputStream ois = new ObjectInputStream(fis);          
		                    Dados3 = (DadosFase[]) ois.readObject();       
		                    ois.close();
		                    fis.close();
		                }catch (Exception E) { E.printStackTrace(); fis.close(); }
		        }
		     }catch (IOException e1) { e1.printStackTrace(); }
        }        
    }
    
    /**
     * Puts the arrays of all three worlds back to those of a new install and writes them over
     * their files.
     */
    public void deletarHistorico(Activity activity) {
    	// A throwaway instance supplies the defaults, so they are built only in the constructor;
    	// DadosDoJogo and DadosFile are left untouched.
    	DadosInternos novo = new DadosInternos();
    	Dados1 = novo.Dados1;
    	Dados2 = novo.Dados2;
    	Dados3 = novo.Dados3;
    	createFileInfoStages(activity, 1);
    	createFileInfoStages(activity, 2);
    	createFileInfoStages(activity, 3);
    }
    
    /**
     * Writes one world's array to its file, which FileOutputStream creates or truncates. The file
     * holds an object-stream header and then the whole array, which CarregaDados reads back with
     * readObject. A mundo outside 1 to 3 writes nothing.
     */
    private void createFileInfoStages(Activity activity, int mundo){
        if(mundo==1){
        String FILENAME = "strelas_file1";
        FileOutputStream fos;
        File file = activity.getFileStreamPath(FILENAME);
        
        try { 
            fos = new FileOutputStream(file);
            ObjectOutputStream os = new ObjectOutputStream(fos); 
            os.writeObject(Dados1);
            os.close();
            fos.close();
        }catch (FileNotFoundException e1) { e1.printStackTrace();} 
        catch (StreamCorruptedException e1) { e1.printStackTrace(); } 
        catch (IOException e1) { e1.printStackTrace(); }       
        }
        if(mundo==2){
            String FILENAME2 = "strelas_file2";
        FileOutputStream fos;
        File file = activity.getFileStreamPath(FILENAME2);
        
        try { 
            fos = new FileOutputStream(file);
            ObjectOutputStream os = new ObjectOutputStream(fos); 
            os.writeObject(Dados2);
            os.close();
            fos.close();
        }catch (FileNotFoundException e1) { e1.printStackTrace();} 
        catch (StreamCorruptedException e1) { e1.printStackTrace(); } 
        catch (IOException e1) { e1.printStackTrace(); }       
        }
        if(mundo==3){
        	String FILENAME = "strelas_file3";
	        FileOutputStream fos;
	        File file = activity.getFileStreamPath(FILENAME);
	        
	        try { 
	            fos = new FileOutputStream(file);
	            ObjectOutputStream os = new ObjectOutputStream(fos); 
	            os.writeObject(Dados3);
	            os.close();
	            fos.close();
	        }catch (FileNotFoundException e1) { e1.printStackTrace();} 
	        catch (StreamCorruptedException e1) { e1.printStackTrace(); } 
	        catch (IOException e1) { e1.printStackTrace(); }	        
	    }
    }
    
    /**
     * Writes the same file and format as createFileInfoStages. For world 1 a FileNotFoundException
     * is dropped without a log, while other failures are printed; memory keeps the changes either
     * way.
     */
    public void SalvaDados(Activity activity, int mundo){
        if(mundo==1){
        String FILENAME1 = "strelas_file1";
        FileOutputStream fos;
        File file1 = activity.getFileStreamPath(FILENAME1);
        try { 
            fos = new FileOutputStream(file1);
            ObjectOutputStream os = new ObjectOutputStream(fos); 
            os.writeObject(Dados1);
            os.close();
            fos.close();
        }catch (FileNotFoundException e1) {}
        catch (StreamCorruptedException e1) { e1.printStackTrace(); } 
        catch (IOException e1) { e1.printStackTrace(); }
        }
        if(mundo==2){
            String FILENAME2 = "strelas_file2";
            FileOutputStream fos;
            File file2 = activity.getFileStreamPath(FILENAME2);
            try { 
                fos = new FileOutputStream(file2);
                ObjectOutputStream os = new ObjectOutputStream(fos); 
                os.writeObject(Dados2);
                os.close();
                fos.close();
            }catch (FileNotFoundException e1) { e1.printStackTrace();} 
            catch (StreamCorruptedException e1) { e1.printStackTrace(); } 
            catch (IOException e1) { e1.printStackTrace(); }
                    
        }
        if(mundo==3){
        	String FILENAME3 = "strelas_file3";
	        FileOutputStream fos;
	        File file3 = activity.getFileStreamPath(FILENAME3);
	        try { 
	            fos = new FileOutputStream(file3);
	            ObjectOutputStream os = new ObjectOutputStream(fos); 
	            os.writeObject(Dados3);
	            os.close();
	            fos.close();
	        }catch (FileNotFoundException e1) { e1.printStackTrace();} 
	        catch (StreamCorruptedException e1) { e1.printStackTrace(); } 
	        catch (IOException e1) { e1.printStackTrace(); }	                
	    }
    }


	public static void defineNumStarsStage(Integer numStars, int numStage, Activity activity) {
    }
    
    /**
     * Reloads the world from disk, then copies the star counts of its first numberOfStages stages,
     * so entry i is stage i+1 in setInfoStages' 1-based numbering. A mundo outside 1 to 3 gives
     * null.
     */
    public int[] getInfoStages(Activity activity,int mundo){
        CarregaDados(activity, mundo);
    	int[] infos;
    	if(mundo==1){
        infos = new int[numberOfStages1];
        for(int i=0;i<numberOfStages1;i++) infos[i] = Dados1[i].getEstrelas();
        return infos; }
    	else if (mundo==2){
    		infos = new int[numberOfStages2];
            for(int i=0;i<numberOfStages2;i++) infos[i] = Dados2[i].getEstrelas();
            return infos;            
        }
    	else if (mundo==3){
    		infos = new int[numberOfStages3];
            for(int i=0;i<numberOfStages3;i++) infos[i] = Dados3[i].getEstrelas();
            return infos;            
        }
    	else return null;
    }
    
    
    /**
     * ID is 1-based. The bones are added and saved before the stage data is touched, and DadosFile
     * is rewritten on each bone or life change. The world is read from disk first, so a stage
     * finished in a new process does not save defaults over the other stages.
     */
    public void setInfoStages (int mundo, int ID, int estrelas, int escore, Activity activity){
    	CarregaDados(activity, mundo);
    	// The score is also the number of bones credited. Example: 35 bones plus a score of 12
    	// gives 47, which passes 39, so one life is added and 40 taken off, leaving 7. Only one
    	// life comes per call, so 30 plus 60 gives 90, one life and 50 left over.
    	IncrementaOssos(activity, escore); //incrementa os ossos coletados
		if (DadosDoJogo.ossos > 39) {
		     IncrementaVidas(activity,1);//vida extra a cada 40 ossos		     
		     DecrementaOssos(activity,40);}	   	
        // From here ID is the 0-based index, so it must be 1 to the world's stage count.
        ID--;
        if((mundo==1)){	
			 // The best score is kept. Stars are replaced when higher, or whenever the stored
			 // value is 4, so a stored 4 and a new 1 give 1.
			 if(Dados1[ID].getEscore()<escore)
			    Dados1[ID].setEscore(escore);		
			 if((Dados1[ID].getEstrelas()<estrelas)||(Dados1[ID].getEstrelas() == 4))
			    Dados1[ID].setEstrelas(estrelas);
			 // The bounds check skips the last stage, which has no next one; a next stage holding
			 // 4 is set to 0.
			 if(ID+1<Dados1.length && Dados1[ID+1]!=null) {
				 if(Dados1[ID+1].getEstrelas()==4)
				 Dados1[ID+1].setEstrelas(0);	
			 }	
			 // Saved once, after all the updates to this world.
			 SalvaDados(activity,mundo);
		}
		// Same rules for world 2, then world 3.
		if((mundo==2)){	
			 if(Dados2[ID].getEscore()<escore)
			    Dados2[ID].setEscore(escore);		
			 if((Dados2[ID].getEstrelas()<estrelas)||(Dados2[ID].getEstrelas() == 4))
			    Dados2[ID].setEstrelas(estrelas);
			 if(ID+1<Dados2.length && Dados2[ID+1]!=null) {
				 if(Dados2[ID+1].getEstrelas()==4)
				 Dados2[ID+1].setEstrelas(0);	
			 }	
			 SalvaDados(activity,mundo);
			}
		if((mundo==3)){	
			 if(Dados3[ID].getEscore()<escore)
			    Dados3[ID].setEscore(escore);		
			 if((Dados3[ID].getEstrelas()<estrelas)||(Dados3[ID].getEstrelas() == 4))
			    Dados3[ID].setEstrelas(estrelas);
			 if(ID+1<Dados3.length && Dados3[ID+1]!=null) {
				 if(Dados3[ID+1].getEstrelas()==4)
				 Dados3[ID+1].setEstrelas(0);	
			 }	
			 SalvaDados(activity,mundo);
			}  
        }
         
    
    //INFORMACOES ALEM DAS FASES DO JOGADOR
    public void CarregaInfo(Activity activity){ 
        // Same pattern as CarregaDados, for DadosFile. A read record replaces DadosDoJogo whole,
        // so a skins array taken earlier from ObterSkins no longer tracks it.
        FileInputStream fis; 
        try {  
        	String ficheiro = "DadosFile";
            
            fis = activity.openFileInput(ficheiro);
                      
            if(fis.available()==0){
               Log.d("SIZE", "Tamanho == 0: " + fis.available());
               // arquivo vazio: grava os dados atuais
               SalvaInfo(activity);
               fis.close();
               
            }else{   
                 try {
                        ObjectInputStream ois = new ObjectInputStream(fis);          
                        DadosDoJogo = (DadosJogo) ois.readObject();       
                        ois.close();
                        fis.close();
                    }catch (Exception E) { E.printStackTrace(); fis.close(); }
            }
         }catch (IOException e1) { e1.printStackTrace(); }               
    }

    
    /**
     * Serializes the whole DadosJogo into DadosFile, replacing its contents; a
     * FileNotFoundException is dropped without a log.
     */
    public void SalvaInfo(Activity activity){
        String FILENAME = "DadosFile";
        FileOutputStream fos;
        File file = activity.getFileStreamPath(FILENAME);
        
        try { 
            fos = new FileOutputStream(file);
            ObjectOutputStream os = new ObjectOutputStream(fos); 
            os.writeObject(DadosDoJogo);
            os.close();
            fos.close();
        }catch (FileNotFoundException e1) {}
        catch (StreamCorruptedException e1) { e1.printStackTrace(); } 
        catch (IOException e1) { e1.printStackTrace(); }        
    }
    
    /**
     * These setters change the in-memory record and write DadosFile straight away.
     */
    public void SalvaAudio(Activity activity, Boolean valor){
    	DadosDoJogo.audio=valor;
    	SalvaInfo(activity);
    }
    
    public void DecrementaVidas(Activity activity){
    DadosDoJogo.vidas--;
    SalvaInfo(activity);
    }
    
    public void IncrementaVidas(Activity activity, int valor){
    	DadosDoJogo.vidas=DadosDoJogo.vidas+valor;
        SalvaInfo(activity);
    }
    
    public void SelecionarSkin(Activity activity, int valor){
    	DadosDoJogo.skinEquipada=valor;
        SalvaInfo(activity);
    }
    
    /**
     * Getters that call CarregaInfo first return what DadosFile holds rather than only what is in
     * memory.
     */
    public int VerificarSkin(Activity activity){
    	CarregaInfo(activity);
    	return DadosDoJogo.skinEquipada;
    }
    
    public void HabilitarSkin(Activity activity, int valor){
    	// Only indices below 4, the size of skins, are set; the record is saved either way.
    	if(valor<4){
    	DadosDoJogo.skins[valor]=true;}
        SalvaInfo(activity);
    }
    
    /**
     * Returns the record's own array, not a copy, so writes to it change memory until the next
     * CarregaInfo replaces the record.
     */
    public boolean[] ObterSkins(Activity activity){
    	CarregaInfo(activity);
    	return DadosDoJogo.skins;
    }
    
    public Boolean CarregaAudio(Activity activity){
    	CarregaInfo(activity);
    	return DadosDoJogo.audio;
    }  
    
    public int CarregaVidas(Activity activity){
    	CarregaInfo(activity);
    	return DadosDoJogo.vidas;
    }  
    
    public void IncrementaOssos(Activity activity, int valor){
    	DadosDoJogo.ossos=DadosDoJogo.ossos+valor;
        SalvaInfo(activity);
    }
    
    public void DecrementaOssos(Activity activity, int valor){
    	DadosDoJogo.ossos=DadosDoJogo.ossos-valor;
        SalvaInfo(activity);
    }
    
    public int CarregaOssos(Activity activity){
    	// Unlike the other getters this does not reload DadosFile, so it returns the in-memory
    	// count.
    	return DadosDoJogo.ossos;
    }     
}
