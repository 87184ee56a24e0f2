<html><body><img src="images/logo.gif"/>
<p>Registration result.</p>
</body></html>
