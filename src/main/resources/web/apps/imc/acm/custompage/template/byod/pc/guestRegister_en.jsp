<html><body><img src="images/logo.gif"/>
<p>Register as a guest.</p>
</body></html>
